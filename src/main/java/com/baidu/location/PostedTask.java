/*
 * A Runnable that holds one runner and calls its runTask when run.
 */
package com.baidu.location;

class PostedTask implements Runnable {
	final LocationTaskRunner owner;

	PostedTask(LocationTaskRunner locationTaskRunner) {
		owner = locationTaskRunner;
	}

	public void run() {
		owner.runTask();
	}
}
