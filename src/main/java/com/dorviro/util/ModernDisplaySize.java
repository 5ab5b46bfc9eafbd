/*
 * Fills a Point through Display.getSize; UiUtil.getScreenSize uses it from SDK 13 on.
 */
package com.dorviro.util;

import android.graphics.Point;
import android.view.Display;

class ModernDisplaySize {
    public Point getDisplaySize(Display display) {
        Point p = new Point();
        display.getSize(p);
        return p;
    }
}
