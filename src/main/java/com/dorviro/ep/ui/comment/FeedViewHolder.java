/*
 * Holds the views of one feed row and fills them from a FeedItem. bindFeed sets the date, then
 * bindFeedBody fills the name, text, location, like and comment counts, the media area and the
 * avatar. The media area shows either a map with an optional photo thumbnail over it, or a single
 * photo. The choice is recorded as boolean tags on mapContainer and photoIv. A null ImageLoader
 * skips all image loads but still sets visibility, and subclasses may override bindFeed to bind
 * fewer views.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.view.AdapterViewHolder;

class FeedViewHolder implements AdapterViewHolder {

    TextView nameTv;
    TextView dateTv;
    TextView contentTv;
    TextView locationTv;
    ImageView avatarIv;
    ImageView[] photoViews;
    TextView likeCountTv;
    TextView commentCountTv;
    ImageView mapIv;
    ImageView mapChildIv;
    ImageView photoIv;
    View feedCountContainer;
    View mapContainer;

    /**
     * findViewById returns null for ids that are absent from the inflated layout. Row layouts
     * without a map container therefore keep mapContainer null, which the no-map branch of
     * bindMedia checks.
     */
    public FeedViewHolder(View view) {
        nameTv = (TextView) view.findViewById(R.id.row_name_tv);
        avatarIv = (ImageView) view.findViewById(R.id.row_iv);
        dateTv = (TextView) view.findViewById(R.id.row_date_tv);
        contentTv = (TextView) view.findViewById(R.id.row_content_tv);
        locationTv = (TextView) view.findViewById(R.id.row_loc_text);
        likeCountTv = (TextView) view.findViewById(R.id.row_like_count);
        commentCountTv = (TextView) view.findViewById(R.id.row_comment_count);
        mapIv = (ImageView) view.findViewById(R.id.row_map_iv);
        mapChildIv = (ImageView) view.findViewById(R.id.row_map_child_iv);
        photoIv = (ImageView) view.findViewById(R.id.row_photo_iv);
        feedCountContainer = view.findViewById(R.id.row_feed_count_container);
        mapContainer = view.findViewById(R.id.row_map_container);
    }

    private void bindMedia(FeedItem fi, ImageLoader imageLoader) {
        // With no location map, the map image is hidden. If a map container exists, the single
        // photo is shown only when the feed has photos and a loader is given.
        if (fi.locationMapUrl == null) {
            if (mapContainer != null) {
                mapContainer.setTag(false);
                mapContainer.setVisibility(View.GONE);
                if (CommonUtil.isCollectionEmpty(fi.feed.getPhotos()) || imageLoader == null) {
                    photoIv.setVisibility(View.GONE);
                } else {
                    photoIv.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(fi.firstPhotoUrl, photoIv, ImageVisibility.EP_GROUP, ImageType.BOARD_PHOTO_SINGLE);
                }
            }
            // mapIv is hidden whether or not the row has a map container.
            mapIv.setVisibility(View.GONE);
        } else {

            // In the map branch, the map image is loaded with public visibility, while the photo
            // thumbnail below uses group visibility.
            if (imageLoader != null) {
                imageLoader.loadImage(fi.mapPhotoUrl, mapIv, ImageVisibility.EP_PUBLIC, ImageType.BOARD_PHOTO_SINGLE);
            }
            mapIv.setVisibility(View.VISIBLE);

            if (!CommonUtil.isCollectionEmpty(fi.feed.getPhotos())) {
                mapChildIv.setVisibility(View.VISIBLE);
                if (imageLoader != null) {
                    imageLoader.loadImage(fi.firstPhotoUrl, mapChildIv,
                            ImageVisibility.EP_GROUP, ImageType.BOARD_PHOTO_SINGLE,
                            R.drawable.photo_icon_4);
                }
            } else {
                mapChildIv.setVisibility(View.GONE);
            }

            photoIv.setVisibility(View.GONE);
            photoIv.setTag(false);
            // This branch uses mapContainer without a null check, so any layout that receives a
            // feed with a map URL must contain the map container.
            mapContainer.setVisibility(View.VISIBLE);
            mapContainer.setTag(true);
        }
    }

    public void bindFeed(FeedItem fi, ImageLoader imageLoader) {
        dateTv.setText(fi.createdDateText);
        bindFeedBody(fi, imageLoader);
    }

    protected void bindFeedBody(FeedItem fi, ImageLoader imageLoader) {
        // Notice feeds show the writer as "by" followed by the name. Their avatar load is skipped
        // at the end of this method.
        if (!fi.feed.isNotice()) {
            nameTv.setText(fi.feed.getWriter().getName());
        } else {
            nameTv.setText("by " + fi.feed.getWriter().getName());
        }

        // Blank text hides the content view instead of showing an empty line. Location is hidden
        // the same way when the address is blank.
        if (CommonUtil.isBlankText(fi.text)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(fi.text);
        }

        if (!CommonUtil.isBlank(fi.address)) {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(fi.address);
        } else {
            locationTv.setVisibility(View.GONE);
        }

        // The counts are set from text already prepared by the feed, so no number formatting
        // happens here.
        likeCountTv.setText(fi.feed.getLikedCountTxt());
        commentCountTv.setText(fi.feed.getCommentCountTxt());

        bindMedia(fi, imageLoader);

        if (imageLoader != null && !fi.feed.isNotice()) {
            imageLoader.loadImage(
                    fi.writerPhotoUrl, avatarIv,
                    ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST, R.drawable.photo_icon_1);
        }
    }

}
