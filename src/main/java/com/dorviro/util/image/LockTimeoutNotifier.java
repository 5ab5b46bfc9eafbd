/*
 * Reports a LockTimeoutException through onFailed on the handler's thread.
 */
package com.dorviro.util.image;

class LockTimeoutNotifier implements Runnable {

	final LoadTask loadTask;
	
	LockTimeoutNotifier(LoadTask loadTask){
		this.loadTask = loadTask;
	}

	@Override
	public void run() {
		loadTask.callback.onFailed(new LockTimeoutException());
	}

}
