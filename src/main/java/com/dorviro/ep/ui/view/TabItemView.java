/*
 * Builds one tab label from the v_tab_custom layout: the constructor inflates it, sets the title
 * from a string resource and hides the marker image. Callers then toggle the marker with setNew
 * and the bold selected style with setTabSelected.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorviro.ep.R;

public class TabItemView extends RelativeLayout {

	TextView titleView;
	ImageView newImage;

	public TabItemView(Context context, int titleResId) {
		super(context);
		initViews();
		setName(getContext().getString(titleResId));
		setNew(false);
	}

	private void initViews() {

		inflate(getContext(), R.layout.v_tab_custom, this);

		titleView = (TextView) findViewById(R.id.row_tv);
		newImage = (ImageView) findViewById(R.id.row_iv);
	}

	public void setName(String name) {

		titleView.setText(name);

	}

	public void setNew(boolean isNew) {
		// GONE rather than INVISIBLE, so the hidden marker takes no space in the tab.
		newImage.setVisibility(isNew ? View.VISIBLE : View.GONE);
	}

	public void setTabSelected(boolean selected) {

		// Selection is shown only through the title's weight, bold when selected and normal
		// otherwise.
		titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
	}

}
