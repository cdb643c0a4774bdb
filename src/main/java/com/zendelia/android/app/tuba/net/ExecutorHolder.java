package com.zendelia.android.app.tuba.net;

/**
 * holder for task executor
 * 
 */
class ExecutorHolder {
	/**
	 * Initialised by class loading, so the single instance is created once without locking.
	 */
	static TaskExecutor instance = new TaskExecutor();
}
