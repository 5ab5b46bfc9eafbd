/*
 * Accepts files whose last-modified time, in milliseconds since the epoch, is strictly before a
 * fixed cutoff.
 */
package com.dorviro.util;

import java.io.File;
import java.io.FileFilter;

final class AgeFileFilter implements FileFilter {
    final long cutoff;

    AgeFileFilter(long cutoff) {
		this.cutoff = cutoff;
	}

    @Override
    public boolean accept(File file) {
        return file.lastModified() < cutoff;
    }
}
