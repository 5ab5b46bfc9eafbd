/*
 * RelativeLayout that fires a RangeEvent with the previous and new height through the injected
 * event manager each time its size changes. On the first layout the previous height is zero.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.dorviro.ep.ui.event.RangeEvent;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class ResizeNotifyRelativeLayout extends RelativeLayout {

	@Inject
	EventManager evManager;

	public ResizeNotifyRelativeLayout(Context context) {
		super(context);
		// Injected in every constructor, because onSizeChanged needs evManager from the first
		// layout on.
		RoboGuice.injectMembers(context, this);
	}

	public ResizeNotifyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		RoboGuice.injectMembers(context, this);
	}

	public ResizeNotifyRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		RoboGuice.injectMembers(context, this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A change in width only still fires, with equal old and new heights.
		super.onSizeChanged(w, h, oldw, oldh);

		// report old and new height
		evManager.fire(new RangeEvent(oldh, h));
	}

}
