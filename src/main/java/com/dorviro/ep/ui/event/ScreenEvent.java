/*
 * Immutable event carrying a PhotoInfo request, a cancelable flag and a PhotoPickerFragment
 * subclass, kept only as its class name.
 */
package com.dorviro.ep.ui.event;

import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.ui.profile.PhotoPickerFragment;

public class ScreenEvent {

    public ScreenEvent(PhotoInfo request, boolean cancelable, Class<? extends PhotoPickerFragment> screenName) {
        this.request = request;
        this.cancelable = cancelable;
        // Only the name is stored, so passing a null class throws NullPointerException here.
        this.screenName = screenName.getName();
    }

    public final PhotoInfo request;
    public final boolean cancelable;
    public final String screenName;

}
