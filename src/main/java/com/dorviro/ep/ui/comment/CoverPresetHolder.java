/*
 * Caches a preset row's row_iv image view, looked up once when the row is created, and hands it to
 * the image adapter for loading.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.ImageView;

import com.dorviro.ep.R;
import com.dorviro.util.view.ImageViewHolder;

class CoverPresetHolder implements ImageViewHolder {

	private ImageView thumbView;

	public CoverPresetHolder(View root) {
		this.thumbView = (ImageView) root.findViewById(R.id.row_iv);
	}

	@Override
	public ImageView getImageView() {
		return thumbView;
	}

}
