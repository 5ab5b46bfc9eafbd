/*
 * Image view sized from the available width alone: height is five twelfths of the width plus two
 * pixels.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GroupCoverImageView extends ImageView {

	public GroupCoverImageView(Context context) {
		super(context);
	}

	public GroupCoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupCoverImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure is not called, so neither the drawable's size nor the height spec
		// affects the result.
		int setW = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// A width of 720 gives 720 * 5 / 12 + 2 = 302.
		int setH = setW * 5/12 + 2;
		setMeasuredDimension(setW, setH);
	}

}
