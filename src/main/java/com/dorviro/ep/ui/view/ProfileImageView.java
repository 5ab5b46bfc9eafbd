/*
 * Image view that keeps the width ImageView measures and sets the height to that width plus two
 * pixels, giving an almost square box.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProfileImageView extends ImageView {
	
	public ProfileImageView(Context context) {
		super(context);
	}

	public ProfileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int sw = getMeasuredWidth();
		final int setW = sw;
		// A 96 px width gives a 96 x 98 box.
		final int setH = sw + 2;
		setMeasuredDimension(setW, setH);
	}

}
