/*
 * Image view that keeps the width ImageView measures and sets the height from that width at
 * roughly 4:3 plus a few pixels.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BoardPhotoImageView extends ImageView {
	
	public BoardPhotoImageView(Context context) {
		super(context);
	}

	public BoardPhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BoardPhotoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int sw = getMeasuredWidth();
		final int setW = sw;
		// 4:3 aspect ratio plus a small fixed margin
		final int setH = sw * 3 / 4 + 6;
		// A width of 400 gives 400 * 3 / 4 + 6 = 306. The division truncates, so 401 also gives
		// 306.
		setMeasuredDimension(setW, setH);
	}

}
