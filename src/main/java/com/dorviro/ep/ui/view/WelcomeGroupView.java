/*
 * Shows one welcome page: an image, a title and a subtitle picked by index from three parallel
 * resource tables. The constructor injects members and inflates the layout, and setCount must then
 * be called to fill the three views.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviro.ep.R;

import roboguice.RoboGuice;

public class WelcomeGroupView extends LinearLayout {

	ImageView image;
	TextView title;
	TextView subtitle;
	
	int count = 0;
	
	/**
	 * The three arrays are read with the same index, so entry i of each belongs to page i; valid
	 * indexes run from 0 to 4.
	 */
	static int[] imageIds = new int[]{
		R.drawable.img_tt_1,
		R.drawable.img_photo_2,
		R.drawable.img_photo_3,
		R.drawable.img_photo_4,
		R.drawable.img_photo_1,
	};
	
	static int[] titleIds = new int[]{
		R.string.label_welcome_group_0,
		R.string.label_welcome_group_1,
		R.string.label_welcome_group_1,
		R.string.label_welcome_group_1,
		R.string.label_welcome_group_1,
	};
	
	static int[] subtitleIds = new int[]{
		R.string.label_welcome_group_0,
		R.string.label_welcome_group_2_sub,
		R.string.label_welcome_group_3_sub,
		R.string.label_welcome_group_4_sub,
		R.string.label_welcome_group_1_sub,
	};

	public WelcomeGroupView(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {
		RoboGuice.injectMembers(getContext(), this);

		inflate(getContext(), R.layout.v_welcome_group, this);

		image = (ImageView) findViewById(R.id.welcome_iv);
		title = (TextView) findViewById(R.id.welcome_tv);
		subtitle = (TextView) findViewById(R.id.welcome_tv_sub);

	}

	/**
	 * A count outside 0 to 4 throws ArrayIndexOutOfBoundsException. Page 0 hides the subtitle;
	 * setCount(2), for example, shows img_photo_3 with label_welcome_group_1 and
	 * label_welcome_group_3_sub.
	 */
	public void setCount(int count) {
		this.count = count;
		if(count == 0){
			subtitle.setVisibility(GONE);
		}
		title.setText(titleIds[count]);
		subtitle.setText(subtitleIds[count]);
		image.setImageResource(imageIds[count]);
	}

}
