/*
 * LinearLayout that fires a RangeEvent with the previous and new height through the injected event
 * manager each time its size changes. On the first layout the previous height is zero.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.dorviro.ep.ui.event.RangeEvent;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class ResizeNotifyLinearLayout extends LinearLayout {

    @Inject EventManager evManager;
    
    public ResizeNotifyLinearLayout(Context context) {
        super(context);
        // Each constructor injects right away, because onSizeChanged uses evManager and can run as
        // soon as the first layout happens.
        RoboGuice.injectMembers(context, this);
    }

    public ResizeNotifyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoboGuice.injectMembers(context, this);
    }

    public ResizeNotifyLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        RoboGuice.injectMembers(context, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A change in width only still fires an event, with oldh equal to h.
        super.onSizeChanged(w, h, oldw, oldh);
        
        // report old and new height
        evManager.fire(new RangeEvent(oldh, h));
    }

}
