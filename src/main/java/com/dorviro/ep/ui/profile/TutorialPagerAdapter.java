/*
 * Pager adapter for the connection tutorial that inflates one page per index and fills its title,
 * subtitle and image from three parallel resource-id arrays. The page view itself is the key
 * returned by instantiateItem, which isViewFromObject compares by identity and destroyItem removes
 * from the container.
 */
package com.dorviro.ep.ui.profile;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviro.ep.R;

class TutorialPagerAdapter extends PagerAdapter {

	/**
	 * The three arrays are read at the same position, so they must keep equal length and matching
	 * order; getCount uses titles alone, giving five pages.
	 */
	int[] titles;
	int[] images;
	int[] subtitles;

	{
		titles = new int[] {
			R.string.label_conn_tutorial_0,
			R.string.label_conn_tutorial_1,
			R.string.label_conn_tutorial_2,
			R.string.label_conn_tutorial_3,
			R.string.label_conn_tutorial_4
		};
		subtitles = new int[] {
			R.string.label_conn_tutorial_0_sub,
			R.string.label_conn_tutorial_1_sub,
			R.string.label_conn_tutorial_2_sub,
			R.string.label_conn_tutorial_3_sub,
			R.string.label_conn_tutorial_4_sub
		};
		images = new int[] {
			R.drawable.gate_0,
			R.drawable.gate_1,
			R.drawable.gate_2,
			R.drawable.gate_3,
			R.drawable.gate_4
		};
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		// Inflated without a parent; the page is added to the container explicitly below.
		View result = inflater.inflate(R.layout.v_conn_tutorial, null);

		TextView titleTv = (TextView) result.findViewById(R.id.conn_tutorial_title);
		titleTv.setText(titles[position]);

		TextView subTv = (TextView) result.findViewById(R.id.conn_tutorial_sub);
		subTv.setText(subtitles[position]);

		ImageView imgView = (ImageView) result.findViewById(R.id.conn_tutorial_img);
		imgView.setImageResource(images[position]);

		// Each page view is added to the container at index 0 and returned as the key for this
		// position.
		container.addView(result, 0);
		return result;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity match works because instantiateItem returns the page view itself.
		return view == object;
	}

}
