/*
 * Reads the display's width and height through the deprecated getters; UiUtil.getScreenSize uses
 * it below SDK 13.
 */
package com.dorviro.util;

import android.graphics.Point;
import android.view.Display;

class LegacyDisplaySize {
    @SuppressWarnings("deprecation")
    public Point getDisplaySize(Display display) {
        Point p = new Point();
        p.y = display.getHeight();
        p.x = display.getWidth();
        return p;
    }
}
