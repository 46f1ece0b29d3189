/*
 * Drives TaskQueueClient, which keeps per-user task queues and shared task pools in the cache, and
 * mostly prints results rather than asserting them. User queue entries are addressed by user id,
 * task type and task key, and pool entries by pool type and task key, each with an optional
 * priority. The tests add entries, list them plainly, sorted, filtered or by page, change
 * priorities, take tasks from a pool and delete them. Several tests first clear keys through
 * CacheClient by wildcard pattern so entries from earlier runs do not show up. As a JUnit 3
 * TestCase, every public method whose name starts with test runs, and testByThread never returns.
 */
package com.lanrovio.cmis.test;

import com.lanrovio.cmis.cache.CacheClient;
import com.lanrovio.cmis.cache.TaskQueueClient;
import com.lanrovio.cmis.cache.taskqueue.domain.QueueQueryDomain;
import com.lanrovio.cmis.dao.test.SUser;
import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.test.dependon.WfiWorklistTodo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import junit.framework.TestCase;

import redis.clients.jedis.Jedis;

public class TaskQueueClientTest extends TestCase {
	
	/**
	 * One pool fetch on type sss is made and any failure ignored. Then 100 MyThread instances are
	 * started with indexes 0 to 99, and the method loops forever so the main thread stays alive
	 * while they run.
	 */
	public void testByThread() throws CmisDaoException{
	
		int start = 0;
		int sum = 100;
		
		try {
			TaskQueueClient.getTaskFromTaskPool("sss", WfiWorklistTodo.class);
			Thread.sleep(1000);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
				
		for (int i = start; i < start+sum; i++) {
			MyThread t = new MyThread(i);
			t.start();
		}
		
		// 保持主线程存活，让工作线程持续运行
		while(true) {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
	
	public void testAAddUserTask() throws CmisDaoException {
		String taskType = "user.queue.type2"; // 任务类型
		// The same user and key go into the entry's fields and into the addUserTask call below;
		// testAGetUserTaskQueueList and testADeleteUserTask use these values to read the entry and
		// remove it.
		WfiWorklistTodo workTodoTask = getWorkTodoTask("USER-0", "00000002");
		
		TaskQueueClient.addUserTask("USER-0", taskType, "00000002", workTodoTask);
		System.out.println("=======");
	}

	public void testAGetUserTaskQueueList() throws CmisDaoException {
		String taskType = "user.queue.type2";
		
		List<WfiWorklistTodo> list = TaskQueueClient.getUserTaskQueueList("USER-0", taskType, WfiWorklistTodo.class);
		
		for (WfiWorklistTodo todo : list) {
			System.out.println(todo.getPkValue());
		}
	}
	
	public void testADeleteUserTask() throws CmisDaoException {
		String taskType = "user.queue.type2";
		TaskQueueClient.deleteUserTask("USER-0", taskType, "00000002");
	}
	
	/**
	 * Builds a demo to-do entry whose instance id is a fresh random UUID on every call and whose
	 * node start time is the current time formatted to the second; only the task key and current
	 * node user come from the arguments.
	 */
	private WfiWorklistTodo getWorkTodoTask(String currentUserId, String taskKey) {
		SimpleDateFormat   sf   =  new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		String strDate = sf.format(new Date());
		WfiWorklistTodo todo = new WfiWorklistTodo();
		
		todo.setInstanceid(UUID.randomUUID().toString());
		todo.setPkValue(taskKey);
		todo.setApplType("tapptype");
		todo.setCusId("客户ID_demo");
		todo.setCusName("客户名称_demo");
		todo.setPrenodeid("00");
		todo.setPrenodename("前一节点");
		todo.setNodeid("01");
		todo.setNodename("当前节点");
		todo.setCurrentnodeuser(currentUserId);
		todo.setNodestatus("提交");
		todo.setNodestarttime(strDate);
		todo.setWfname("测试xxxx");
		todo.setStatusName("办理中");
		
		return todo;
	}
	
	

	
	
	
	public void testGetUserTaskQueueListByPage() throws CmisDaoException{
		// Counts the user's queue, then reads pages 1 to 10 of size 10, which covers up to the
		// first 100 entries; page numbers start at 1, hence i + 1.
		int count = TaskQueueClient.getUserTaskQueueListCount("USER-342", "user.queue.type2");
		System.out.println("========="+count);
		for (int i = 0; i < 10; i++) {
			List<WfiWorklistTodo> list = TaskQueueClient.getUserTaskQueueListByPage("USER-342", "user.queue.type2", WfiWorklistTodo.class, i+1, 10);
			for (WfiWorklistTodo todo : list) {
				System.out.println(todo.getPkValue());
			}
		}
	}
	
	public void testGetTaskPoolListByPage() throws CmisDaoException{
		// An empty pool type is passed to the count; the loop below then pages the user queue
		// exactly as the previous test does.
		int count = TaskQueueClient.getTaskPoolListCount("");
		System.out.println("========="+count);
		for (int i = 0; i < 10; i++) {
			List<WfiWorklistTodo> list = TaskQueueClient.getUserTaskQueueListByPage("USER-342", "user.queue.type2", WfiWorklistTodo.class, i+1, 10);
			for (WfiWorklistTodo todo : list) {
				System.out.println(todo.getPkValue());
			}
		}
	}
	
	public void testTaskPoolGetThreads() throws CmisDaoException {
			String taskPoolType = "task.pool.type1"; // 任务类型
			
			// Clears old pool keys by pattern, then wipes the whole database at TEMP_DB_INDEX on a
			// raw Jedis connection. SELECT changes the database only for that connection, so
			// flushDB empties that database alone; the connection is closed afterwards.
			CacheClient.deleteByKey(taskPoolType+":"+"*");
			Jedis cli = (Jedis) CacheClient.getConnection();
			cli.select(TaskQueueClient.TEMP_DB_INDEX);
			cli.flushDB();
			cli.close();

			// Ten pool tasks with keys 0000000 to 0000009 are added, each with the flag true and
			// no priority argument.
			for(int i=0;i<10;i++){
				String taskKey = "000000"+i;
				SUser sUser = new SUser();
				sUser.setActorno("pooltask"+i);
				sUser.setActorname("待审核任务00"+i);
				TaskQueueClient.addTaskPool(taskPoolType, taskKey, true, sUser);
			}
			
			// The list is shared by all worker threads and ArrayList is not thread-safe, so each
			// add takes the lock on msgs.
			final List<String> msgs = new ArrayList<String>();
			// 1000 threads compete for the 10 pooled tasks; a thread whose fetch throws records
			// the exception message instead of a task, so the output shows how the pool behaves
			// under contention.
			for (int i = 0; i < 1000; i++) {
				new Thread() {
					public void run() {
						final long id = Thread.currentThread().getId();
						try {
							SUser task = TaskQueueClient.getTaskFromTaskPool("task.pool.type1", SUser.class);
							synchronized (msgs) {
								msgs.add("Thread-" + id + " : " + task.getDataMap());
							}
						} catch (Exception e) {
							synchronized (msgs) {
								msgs.add("Thread-" + id + " : " + e.getMessage());
							}
						}
					};
				}.start();
			}
			
			try {
				// The threads are not joined, so the fixed 10 second wait decides which messages
				// get printed.
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			System.out.println("===================");
			for (String msg : msgs) {
				System.out.println(msg);
			}
	}
	
	public void testTaskPoolGet() throws CmisDaoException {
			String taskPoolType = "task.pool.type1"; // 任务类型
			String taskKey = "00000003"; 
			String taskKey1 = "00000004";
			SUser sUser1 = new SUser();
			sUser1.setActorno("pooltask1");
			sUser1.setActorname("待审核任务001");
			SUser sUser2 = new SUser();
			sUser2.setActorno("pooltask2");
			sUser2.setActorname("待审核任务002");
			
			// 先删除所有的key
			CacheClient.deleteByKey(taskPoolType+":"+"*");
			
			// 添加 任务池 任务
			TaskQueueClient.addTaskPool(taskPoolType, taskKey, true, sUser1);
			// The second key gets HIGHEST priority while the first is given none, so the single
			// fetch below shows which one the pool hands out first.
			TaskQueueClient.addTaskPool(taskPoolType, taskKey1, true, sUser2, TaskQueueClient.QueuePriority.HIGHEST);

			SUser task = TaskQueueClient.getTaskFromTaskPool(taskPoolType, SUser.class);
			System.out.println(task.getDataMap());
	}
	
	public void testUserTask() throws CmisDaoException {
		String usrCde = "admin";  // 用户id
		String taskType = "user.queue.type1"; // 任务类型
		String taskKey = "00000001"; 
		String taskKey1 = "00000002"; 
		SUser user1 = new SUser();
		user1.setActorno(usrCde);
		user1.setActorname(taskKey);
		SUser user2 = new SUser();
		user2.setActorno(usrCde);
		user2.setActorname(taskKey);
		
		// 先删除所有的key
		CacheClient.deleteByKey(usrCde+":"+taskType+":"+"*");
		
		// 添加
		System.out.println("\n==============添加-开始============");
		TaskQueueClient.addUserTask(usrCde, taskType, taskKey, user1); // 不设置优先级
		TaskQueueClient.addUserTask(usrCde, taskType, taskKey1, user2, TaskQueueClient.QueuePriority.HIGH); // 设置HIGH级别优先级
		try {
			// Adding an existing key again is expected to throw CmisDaoException; catching it lets
			// the test go on to the queries.
			TaskQueueClient.addUserTask(usrCde, taskType, taskKey, user1, TaskQueueClient.QueuePriority.HIGH); // 重复添加
																				// (抛出异常)
		} catch (CmisDaoException e) {
			System.out.println(">>>> 重复添加抛出异常:"+e.getMessage());
		}
		System.out.println("==============添加-结束============");
		
		// 查询
		System.out.println("\n==============普通查询-开始============");
		List<SUser> list = TaskQueueClient.getUserTaskQueueList(usrCde, taskType, SUser.class);
		for (SUser sUser : list) {
			System.out.println(">>>> "+sUser.getDataMap());
		}
		System.out.println("==============普通查询-结束============");
		
		System.out.println("\n==============查询排序-开始============");
		// Sorts the user's queue by the actorno field in descending order.
		List<SUser> list1 = TaskQueueClient.getUserTaskQueueListOrderBy(usrCde, taskType, "actorno", "DESC", SUser.class);
		for (SUser sUser : list1) {
			System.out.println(">>>> "+sUser.getDataMap());
		}
		System.out.println("==============查询排序-结束============");
		
		System.out.println("\n==============查询过滤-开始============");
		List<QueueQueryDomain> queryFields = new ArrayList<QueueQueryDomain>();
		// The filter list holds one condition, actorno compared with > against mytask1.
		QueueQueryDomain domain = new QueueQueryDomain();
		domain.setQueryType(">");
		domain.setQueryFieldName("actorno");
		domain.setQueryFieldValue("mytask1");
		queryFields.add(domain);
		List<SUser> list2 = TaskQueueClient.getUserTaskQueueListBy(usrCde, taskType, queryFields, SUser.class);
		for (SUser sUser : list2) {
			System.out.println(">>>> "+sUser.getDataMap());
		}
		System.out.println("==============查询过滤-结束============");
		
		System.out.println("\n==============删除-开始============");
		TaskQueueClient.deleteUserTask(usrCde, taskType, taskKey);
		// After deletion no key matching user:type:*:taskKey may remain, whatever sits in the
		// wildcard segment.
		assertEquals(CacheClient.getKeys(usrCde+":"+taskType+":"+"*"+":"+taskKey).size(), 0);
		TaskQueueClient.deleteUserTask(usrCde, taskType, taskKey1);
		assertEquals(CacheClient.getKeys(usrCde+":"+taskType+":"+"*"+":"+taskKey1).size(), 0);
		
		System.out.println("==============删除-结束============");
		
	}
	
	public void testTaskPool() throws CmisDaoException {
		String taskPoolType = "task.pool.type2"; // 任务类型
		String taskKey = "00000001"; 
		String taskKey1 = "00000002"; 
		SUser sUser1 = new SUser();
		sUser1.setActorno("pooltask1");
		sUser1.setActorname("待审核任务001");
		SUser sUser2 = new SUser();
		sUser2.setActorno("pooltask2");
		sUser2.setActorname("待审核任务002");
		
		// 先删除所有的key
		CacheClient.deleteByKey(taskPoolType+":"+"*");
		
		System.out.println("\n==============添加-开始============");
		TaskQueueClient.addTaskPool(taskPoolType, taskKey, true, sUser1);
		TaskQueueClient.addTaskPool(taskPoolType, taskKey1, true, sUser2, TaskQueueClient.QueuePriority.HIGHEST);
		try {
			// Re-adding taskKey to the pool is expected to throw, like the duplicate user task in
			// testUserTask.
			TaskQueueClient.addTaskPool(taskPoolType, taskKey, true, sUser1);
		} catch (CmisDaoException e) {
			System.out.println(">>>> 重复添加抛出异常:"+e.getMessage());
		}
		System.out.println("==============添加-结束============");
		
		System.out.println("\n==============修改优先级-开始============");
		// The first call sets both keys to LOW; the second then raises taskKey alone to HIGH, so
		// the pool ends with taskKey at HIGH and taskKey1 at LOW. The two overloads take the
		// priority and the key in opposite order.
		TaskQueueClient.modifyTaskPoolPriority(taskPoolType, TaskQueueClient.QueuePriority.LOW, taskKey, taskKey1);
		TaskQueueClient.modifyTaskPoolPriority(taskPoolType, taskKey, TaskQueueClient.QueuePriority.HIGH);
		System.out.println("==============修改优先级-结束============");
		
		System.out.println("\n==============查询-开始============");
		List<SUser> list = TaskQueueClient.getTaskPoolList(taskPoolType, SUser.class);
		for (SUser sUser : list) {
			System.out.println(sUser.getDataMap());
		}
		System.out.println("==============查询-结束============");
		
		System.out.println("\n==============查询排序-开始============");
		List<SUser> list1 = TaskQueueClient.getTaskPoolListOrderBy(taskPoolType, "actorno", "DESC", SUser.class);
		for (SUser sUser : list1) {
			System.out.println(sUser.getDataMap());
		}
		System.out.println("==============查询排序-结束============");
	}
	
	
	protected void setUp() throws Exception {
		// Prints the running test's name as a divider before the usual setup, so the printed
		// output of each test can be told apart.
		System.out.println("------------" + getName() + "-----------");
		super.setUp();
	}
}
