/*
 * Wraps one fixed pool of eight threads that every task in this code is queued on. The single
 * instance lives in ExecutorHolder, and the package-private constructor keeps others from making
 * more.
 */
package com.zendelia.android.app.tuba.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	private ExecutorService executor = Executors.newFixedThreadPool(8);

	TaskExecutor() {

	}

	public static TaskExecutor getInstance() {
		return ExecutorHolder.instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

}
