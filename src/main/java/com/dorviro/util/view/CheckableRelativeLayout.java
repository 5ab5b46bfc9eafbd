/*
 * Makes a RelativeLayout act as Checkable by forwarding isChecked, setChecked and toggle to one
 * child, named by the custom "checkable" attribute. The attribute is read in the constructors, but
 * the child is looked up only in onFinishInflate, after inflation has added it. Until then, or
 * when no child is found, isChecked returns false and the other calls do nothing.
 */
package com.dorviro.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	final String namespace = "http://schemas.android.com/apk/res-auto";
	final String attributeName = "checkable";
	int checkableId;
	Checkable checkableView;

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		checkableId = attrs.getAttributeResourceValue(namespace, attributeName, 0);
	}

	@Override
	public boolean isChecked() {
		return checkableView == null ? false : checkableView.isChecked();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The cast throws ClassCastException if the referenced child does not implement Checkable.
		checkableView = (Checkable) findViewById(checkableId);
	}

	@Override
	public void setChecked(boolean checked) {
		if (checkableView != null) {
			checkableView.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		if (checkableView != null) {
			checkableView.toggle();
		}
	}
}
