/*
 * Immutable, serializable settings for cropping a picked photo: whether cropping runs, the aspect
 * ratio as X and Y parts, and a crop shape value.
 */
package com.dorviro.ep.ui.profile;

import java.io.Serializable;

public class CropOptions implements Serializable {

    public final boolean cropEnabled;
    public final int aspectX;
    public final int aspectY;
    public final com.droid4you.util.cropimage.j cropShape;
    
    public CropOptions(boolean cropEnabled, int aspectX, int aspectY) {
        // Without a shape argument, the shape defaults to OTHER.
        this(cropEnabled, aspectX, aspectY, com.droid4you.util.cropimage.j.OTHER);
    }
    
    public CropOptions(boolean cropEnabled, int aspectX, int aspectY, com.droid4you.util.cropimage.j cropShape) {
        this.cropEnabled = cropEnabled;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.cropShape = cropShape;
    }
    
}
