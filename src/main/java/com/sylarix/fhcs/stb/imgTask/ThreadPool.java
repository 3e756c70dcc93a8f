/*
 * Wraps each task so that its end is counted even when it throws, and fires the callback from
 * whichever worker ends the last task; setTaskCount has to run before execute, because tasks may
 * finish as soon as they are queued.
 */
package com.sylarix.fhcs.stb.imgTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a batch of image downloads on a few threads and tells the caller, through
 * callImageBack(FINISH, null), when the number of tasks set by setTaskCount have ended, whether
 * they succeeded or not.
 */
public class ThreadPool {

	public static final int FINISH = 35;

	private ExecutorService executor;
	private ImageCallBack callBack;
	/**
	 * Read and written only under this object's lock, through the two synchronized methods.
	 */
	private int taskCount;

	private ThreadPool(int threads, ImageCallBack callBack) {
		this.executor = Executors.newFixedThreadPool(threads);
		this.callBack = callBack;
	}

	/** A new pool of the given number of threads for one batch. */
	public static ThreadPool getThreadPool(int threads, ImageCallBack callBack) {
		return new ThreadPool(threads, callBack);
	}

	public synchronized void setTaskCount(int count) {
		taskCount = count;
	}

	/** Queues the tasks; the threads end once the queue is done. */
	public void execute(List<Runnable> tasks) {
		for (final Runnable task : tasks) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						// In finally so a task that throws still counts down; the exception itself
						// still reaches the worker thread afterwards.
						taskEnded();
					}
				}
			});
		}
		// shutdown lets queued tasks finish but refuses new ones, so each pool serves a single
		// execute call.
		executor.shutdown();
	}

	private synchronized void taskEnded() {
		taskCount--;
		// Fires only on exactly zero: with a count of 3, the third task to end sends FINISH, on
		// that worker thread and while holding the lock.
		if (taskCount == 0) {
			callBack.callImageBack(FINISH, null);
		}
	}
}
