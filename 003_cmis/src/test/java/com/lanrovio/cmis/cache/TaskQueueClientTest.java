/*
 * Exercises the Redis-backed helpers of TaskQueueClient against a live server. It covers per-user
 * queues, addressed by a user code and a queue name, and task pools, from which tasks are claimed
 * either by priority or by key. Every test works under a random id, so its keys cannot meet those
 * of another test or an earlier run. cleanUp removes the shared pool entry, the keys that start
 * with the id or with "priority:" plus the id, and the claim keys kept in the TEMP_DB_INDEX
 * database. refused runs a call that must end in CmisDaoException.
 */
package com.lanrovio.cmis.cache;

import static com.lanrovio.cmis.cache.CacheClientTest.actornos;
import static com.lanrovio.cmis.cache.CacheClientTest.user;
import static com.lanrovio.cmis.cache.TaskQueueClient.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.After;
import org.junit.Test;

import com.lanrovio.cmis.dao.test.SUser;
import com.lanrovio.cmis.exception.CmisDaoException;

import redis.clients.jedis.Jedis;

/** Runs against the Redis of cmis-dao.properties with a per-test user code and pool name. */
public class TaskQueueClientTest {
	private static final String QUEUE = "user.queue.type1";
	private static final String POOL = "task.pool.type1";
	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own id.
	 */
	private final String id = "cmistest:" + UUID.randomUUID();

	@After
	public void cleanUp() throws Exception {
		// The configured pool name is not prefixed by the id, so the entry added under the key id
		// is removed by key here.
		deleteTaskPool(POOL, id);
		CacheClient.deleteByKey(id + "*");
		CacheClient.deleteByKey("priority:" + id + "*");
		// The cast to Jedis is needed for select. Claim keys live in TEMP_DB_INDEX, so that
		// database is swept separately.
		Jedis j = (Jedis) CacheClient.getConnection();
		j.select(TEMP_DB_INDEX);
		for (String k : j.keys(id + "*")) {
			j.del(k);
		}
		j.close();
	}

	@Test
	public void userQueueAddsCountsPagesAndDeletes() throws Exception {
		addUserTask(id, QUEUE, "k2", user("b"));
		addUserTask(id, QUEUE, "k1", user("a"), QueuePriority.HIGH);
		addUserTask(id, QUEUE, "k3", user("c"));
		// A second add under key k1 is refused even though the user differs.
		refused(() -> addUserTask(id, QUEUE, "k1", user("dup")));
		refused(() -> addUserTask(id, "user.queue.type9", "k9", user("x")));
		assertEquals(3, getUserTaskQueueListCount(id, QUEUE));
		assertEquals(new HashSet<String>(asList("a", "b", "c")),
				new HashSet<String>(actornos(getUserTaskQueueList(id, QUEUE, SUser.class))));
		// Pages are 1-based: three tasks at a page size of 2 give two on page 1 and the remaining
		// one on page 2.
		assertEquals(asList("a", "b"), actornos(getUserTaskQueueListByPage(id, QUEUE, SUser.class, 1, 2)));
		assertEquals(asList("c"), actornos(getUserTaskQueueListByPage(id, QUEUE, SUser.class, 2, 2)));
		// The return value is the number of tasks removed: 1 the first time, 0 once k1 is gone.
		assertEquals(1, deleteUserTask(id, QUEUE, "k1"));
		assertEquals(0, deleteUserTask(id, QUEUE, "k1"));
		deleteUserTask(id, QUEUE, "k2");
		deleteUserTask(id, QUEUE, "k3");
		assertEquals(0, getUserTaskQueueListCount(id, QUEUE));
		// The priority entries must leave together with the last task of the queue.
		assertFalse("priorities go with their tasks", CacheClient.exist("priority:" + id + ":" + QUEUE));
	}

	@Test
	public void userQueueRefusesTasksBeyondItsDeep() throws Exception {
		Map<String, String> full = new HashMap<String, String>();
		for (int i = 0; i < 100; i++) {
			full.put("f" + i, "{}");
		}
		Jedis j = (Jedis) CacheClient.getConnection();
		// Writes 100 fields straight into the queue hash, whose key is id plus ":" plus the queue
		// name, so the add through the API finds the queue full.
		j.hmset(id + ":" + QUEUE, full);
		j.close();
		refused(() -> addUserTask(id, QUEUE, "k", user("x")));
	}

	@Test
	public void configuredPoolTakesNewTasksOnly() throws Exception {
		addTaskPool(POOL, id, true, user("p"));
		refused(() -> addTaskPool(POOL, id, true, user("again")));
		// The same call with true is refused for a pool name that is not configured.
		refused(() -> addTaskPool(id + ":unknown", "k", true, user("x")));
		assertEquals("p", getTaskFromTaskPool(POOL, id, SUser.class).getActorno());
	}

	@Test
	public void claimsFollowPriorityAndExcludeEachOther() throws Exception {
		String pool = id + ":pool";
		// t1 has the default priority, t2 starts LOW and is raised to HIGHEST, and t3 is HIGH.
		// Unkeyed claims therefore give t2 and then t3.
		addTaskPool(pool, "t1", false, user("t1"));
		addTaskPool(pool, "t2", false, user("t2"), QueuePriority.LOW);
		addTaskPool(pool, "t3", false, user("t3"), QueuePriority.HIGH);
		modifyTaskPoolPriority(pool, "t2", QueuePriority.HIGHEST);
		assertEquals("t2", getTaskFromTaskPool(pool, SUser.class).getActorno());
		assertEquals("t3", getTaskFromTaskPool(pool, SUser.class).getActorno());
		// A task that is already claimed refuses a priority change.
		refused(() -> modifyTaskPoolPriority(pool, "t3", QueuePriority.LOW));
		assertEquals("t1", getTaskFromTaskPool(pool, "t1", SUser.class).getActorno());
		refused(() -> getTaskFromTaskPool(pool, "t1", SUser.class));
		// Every task is claimed now, so an unkeyed claim finds nothing.
		refused(() -> getTaskFromTaskPool(pool, SUser.class));
		// Claims do not remove tasks: the count stays 3 until each task is deleted.
		assertEquals(3, getTaskPoolListCount(pool));
		for (String t : asList("t1", "t2", "t3")) {
			assertEquals(1, deleteTaskPool(pool, t));
		}
		assertEquals(0, getTaskPoolListCount(pool));
		// a priority set for a task that is not in the pool is dropped, not chosen again and again
		addTaskPool(pool, "t4", false, user("t4"));
		modifyTaskPoolPriority(pool, "t0", QueuePriority.HIGHEST);
		assertEquals("t4", getTaskFromTaskPool(pool, SUser.class).getActorno());
		assertEquals(1, deleteTaskPool(pool, "t4"));
		Jedis j = (Jedis) CacheClient.getConnection();
		j.select(TEMP_DB_INDEX);
		Set<String> claims = j.keys(pool + "@*");
		j.close();
		assertEquals("deleteTaskPool releases the claims", Collections.emptySet(), claims);
	}

	/**
	 * Like Runnable, but it may throw checked exceptions, so lambdas can call the throwing client
	 * methods.
	 */
	interface Call {
		void run() throws Exception;
	}

	private static void refused(Call call) throws Exception {
		try {
			call.run();
			// fail throws AssertionError, which the catch below does not take, so a call that
			// succeeds fails the test.
			fail("expected CmisDaoException");
		} catch (CmisDaoException expected) {
		}
	}
}
