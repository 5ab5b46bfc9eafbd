/*
 * Immutable event holding the PhotoSource chosen: CAMERA, LIBRARY or DELETE.
 */
package com.dorviro.ep.ui.event;

public class PhotoEvent {
    public final PhotoSource source;

    public PhotoEvent(PhotoSource source) {
        this.source = source;
    }
}
