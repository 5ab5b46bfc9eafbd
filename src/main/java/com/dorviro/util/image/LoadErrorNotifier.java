/*
 * Reports, on the handler's thread, an error thrown while LoadTask looks up or reads the cache.
 */
package com.dorviro.util.image;

class LoadErrorNotifier implements Runnable {

	final LoadTask task;
	final Throwable thr;

	LoadErrorNotifier(LoadTask task, Throwable thr) {
		this.task = task;
		this.thr = thr;
	}

	@Override
	public void run() {
		task.callback.onFailed(thr);
	}

}
