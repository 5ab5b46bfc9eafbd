/*
 * View holder that looks up the row's image view once, when it is built, and returns it through
 * the ImageViewHolder interface, so findViewById is not called again.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.ImageView;

import com.dorviro.ep.R;
import com.dorviro.util.view.ImageViewHolder;

class ImageRowHolder implements ImageViewHolder {
        ImageView rowImage;

        public ImageRowHolder(View view) {
            this.rowImage = (ImageView) view.findViewById(R.id.row_iv);
        }

        @Override
        public ImageView getImageView() {
            return rowImage;
        }
}
