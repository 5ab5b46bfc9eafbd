/*
 * Posted by LoadTask when a download throws; it calls onFailed only when no cache file was given,
 * so a failure with a cache file reports nothing.
 */
package com.dorviro.util.image;

import java.io.File;

class FileLoadErrorNotifier implements Runnable {

	final LoadTask task;
	final File file;
	final Throwable thr;

	FileLoadErrorNotifier(LoadTask task, File file, Throwable thr) {
		this.task = task;
		this.file = file;
		this.thr = thr;
	}

	@Override
	public void run() {
		if (file == null)
			task.callback.onFailed(thr);
	}

}
