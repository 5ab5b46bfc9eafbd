/*
 * Holds one cached File in a static field; clearCache resets it to null under the class lock.
 */
package com.dorviro.util;

import android.content.Context;

import java.io.File;

public class TempFileCache {

    private static File cachedFile = null;

    public static synchronized void clearCache(Context context) {
        cachedFile = null;
    }
}
