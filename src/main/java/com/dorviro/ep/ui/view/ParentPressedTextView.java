/*
 * TextView subclass that only passes the three standard constructors through and adds no behaviour
 * of its own, so it acts as a plain TextView.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ParentPressedTextView extends TextView {

	public ParentPressedTextView(Context context) {
		super(context);
	}

	public ParentPressedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentPressedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	

}
