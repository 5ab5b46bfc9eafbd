/*
 * Holder whose image view ImageViewHolderAdapter fills with a loaded bitmap.
 */
package com.dorviro.util.view;

import android.widget.ImageView;

public interface ImageViewHolder extends AdapterViewHolder {
	public abstract ImageView getImageView();
}
