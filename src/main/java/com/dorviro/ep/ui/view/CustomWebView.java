/*
 * WebView that catches and drops a NullPointerException thrown while the base class handles a
 * window focus change, so it does not leave this callback. Everything else is inherited unchanged.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
	
	public CustomWebView(Context context) {
		super(context);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		try{
			super.onWindowFocusChanged(hasWindowFocus);
		} catch(NullPointerException ex){
			// ignored
		}
	}

}
