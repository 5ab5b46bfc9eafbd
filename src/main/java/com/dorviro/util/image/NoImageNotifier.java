/*
 * Reports failure when a download returned no bitmap and nothing was cached; as a plain Throwable
 * it makes TargetCallbackAdapter mark the target invalid.
 */
package com.dorviro.util.image;

class NoImageNotifier implements Runnable {

	final LoadTask task;

	NoImageNotifier(LoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onFailed(new Throwable("no image loaded from network"));

	}

}
