/*
 * Defines a thread that makes 100 passes, each reading the item count of task pool task.pool.type2
 * from TaskQueueClient and a page of its items with arguments 1 and 10, then printing both as
 * count -> size. A failed read is printed and the loop goes on to the next pass. A helper builds a
 * WfiWorklistTodo filled with demo values, a random instance id, the given task key and user, and
 * the current time.
 */
package com.lanrovio.cmis.test;

import com.lanrovio.cmis.cache.TaskQueueClient;
import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.test.dependon.WfiWorklistTodo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class MyThread extends Thread{
	private String userQueueType = "user.queue.type2";
	private String taskPoolType = "task.pool.type2";

	private int threadIndex;
	public MyThread(int userIndex){
		this.threadIndex = userIndex;
	}
	@Override
	public void run() {
		for (int j=0 ; j < 100 ; j++){
			try {
				int count = TaskQueueClient.getTaskPoolListCount(taskPoolType);
				
				List<WfiWorklistTodo> list = TaskQueueClient.getTaskPoolListByPage(taskPoolType,WfiWorklistTodo.class,1,10);
				
				System.out.println(""+count+" -> "+list.size());
				
				
			} catch (CmisDaoException e) {
				e.printStackTrace();
			}
		}
	}
	
	private WfiWorklistTodo getWorkTodoTask(String currentUserId,String taskKey){
		// Built per call, so no SimpleDateFormat instance is shared across threads.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
}
