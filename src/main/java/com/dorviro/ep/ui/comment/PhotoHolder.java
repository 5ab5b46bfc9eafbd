/*
 * Looks up a photo row's thumbnail, creation date, like count and comment count views once, when
 * the row is created, so that PhotoAdapter.bindItem can set them without further lookups.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.util.view.AdapterViewHolder;

class PhotoHolder implements AdapterViewHolder {

	ImageView thumbView;
	TextView createDateView;
	TextView commentView;
	TextView likeView;

	public PhotoHolder(View root) {
		thumbView=(ImageView)root.findViewById(R.id.row_iv);
		createDateView = (TextView) root.findViewById(R.id.create_dt_tv);
		likeView =(TextView) root.findViewById(R.id.like_tv);
		commentView =(TextView) root.findViewById(R.id.cmt_tv);
	}

}
