/*
 * Button that drops clicks arriving within two seconds of the previous click attempt.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SingleClickButton extends Button {

	/**
	 * Starting at zero means the first click is always far more than two seconds later, so it goes
	 * through.
	 */
	private long lastClickTime = 0;


	public SingleClickButton(Context context) {
		super(context);
	}

	public SingleClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// swallows clicks that follow the previous one within two seconds
	@Override
	public boolean performClick() {
		long clickTime = System.currentTimeMillis();
		long doubleClickTime = clickTime - lastClickTime;
		// Stored even for dropped clicks, so tapping once a second keeps being ignored, since each
		// attempt is measured against the last attempt.
		this.lastClickTime = clickTime;
		// Returning true reports a dropped click as handled without running the listener.
		if (doubleClickTime > 2000L)
			return super.performClick();
		else
			return true;
	}

}
