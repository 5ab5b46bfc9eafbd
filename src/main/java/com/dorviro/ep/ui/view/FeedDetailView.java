/*
 * Shows one board feed entry: the writer's picture and name, a notice marker, relative creation
 * time, linkified text with the place name appended, an address with a map thumbnail, a like
 * summary and at most one photo. The constructor injects the event manager and inflates the
 * layout, then bind fills every part from a BoardFeed, loading images through the given
 * ImageLoader. The caller sets click listeners for the photo, likes and map. Tapping the profile
 * image fires a TitledMessageEvent through FeedWriterClickListener.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.util.CommonUtil;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class FeedDetailView extends LinearLayout {

	@Inject
	EventManager evManager;

	private ImageView profileImageView, photoView;
	private View noticeMark;
	private TextView nameTextView, createDateTextView, textTextView,
			locationTextView, likeTextView;
	private ViewGroup photoContainer;
	private View likeContainer, locationContainer;
	private ImageView mapThumbnailView;

	/**
	 * Kept so that photo views inflated by later bindPhoto calls get the listener too. While null,
	 * photos get no click handling.
	 */
	View.OnClickListener imageClickListener = null;

	public FeedDetailView(Context context) {
		super(context);
		// Injecting before initViews means evManager is ready for the writer click listener
		// created in bind.
		RoboGuice.injectMembers(context, this);
		initViews();
	}

	private void initViews() {
		setOrientation(VERTICAL);
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.v_feed_detail, this);

		profileImageView = (ImageView) findViewById(R.id.profile_iv);
		noticeMark = findViewById(R.id.notice_mark);
		nameTextView = (TextView) findViewById(R.id.name_tv);
		createDateTextView = (TextView) findViewById(R.id.create_dt_tv);
		textTextView = (TextView) findViewById(R.id.text_tv);
		locationTextView = (TextView) findViewById(R.id.loc_tv);
		likeTextView = (TextView) findViewById(R.id.like_tv);
		likeContainer = findViewById(R.id.like_container);
		locationContainer = findViewById(R.id.loc_container);
		mapThumbnailView = (ImageView) findViewById(R.id.loc_map_thumbnail);
		photoContainer = (ViewGroup) findViewById(R.id.photo_container);

		// The layout itself takes no clicks or focus, while child views that get listeners still
		// respond.
		setClickable(false);
		setFocusable(false);
	}

	private void bindText(BoardFeed item) {
		// LinkMovementMethod makes the link spans in the text respond to taps.
		textTextView.setMovementMethod(LinkMovementMethod.getInstance());
		textTextView.setLinksClickable(true);

		String text = item.getText();
		String locationName = null;
		if (item.getLocation() != null) {
			locationName = item.getLocation().getName();
			if (!CommonUtil.isBlank(locationName)) {
				text = text + " @" + locationName;
			}
		}
		Spannable spannable = CommonUtil.linkify(text);
		// color the appended " @location" suffix
		if (locationName != null && !CommonUtil.isBlank(locationName)) {
			// Offset points at the space before the at sign. "Hi @Park" has length 8, minus 4 for
			// the name and 2 for " @", gives 2, so the colour covers " @Park".
			final int offset = text.length() - locationName.length() - 2;
			spannable.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.ep_feed_location)), offset, text.length(),
					0);
		}
		textTextView.setText(spannable);
	}

	private void bindPhoto(ImageLoader imageLoader, String url,
			ImageType imageType, ImageVisibility v) {
		// Each call throws away the previous photo view and inflates a new one, so the stored
		// imageClickListener has to be attached again below.
		photoContainer.removeAllViews();
		photoView = (ImageView) this.inflate(getContext(),
				R.layout.v_feed_photo, null);
		// The photo was inflated without a parent, so its layout params are given here: full
		// width, with height from its content.
		photoContainer.addView(photoView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imageLoader.loadImage(url, photoView, v, imageType, R.drawable.blank);
		photoContainer.setVisibility(VISIBLE);
		photoContainer.requestLayout();
		if (imageClickListener != null) {
			photoView.setOnClickListener(imageClickListener);
		}
	}

	private void bindPhotos(BoardFeed item, ImageLoader imageLoader) {
		// Uploaded photos come before shared photo URLs. Only the first entry of either list is
		// shown, with image type and visibility chosen by its source. With neither list, the
		// container is hidden.
		if (item.getPhotos() != null && !item.getPhotos().isEmpty()) {
			bindPhoto(imageLoader, item.getPhotos().get(0),
					ImageType.BOARD_PHOTO_SINGLE, ImageVisibility.EP_GROUP);
		} else if ((item.getPhotoUrls() != null && !item.getPhotoUrls().isEmpty())) {
			bindPhoto(imageLoader, item.getPhotoUrls().get(0),
					ImageType.FB_SHARE_PUBLIC, ImageVisibility.EP_PUBLIC);
		} else
			photoContainer.setVisibility(GONE);
	}

	private void bindLocation(BoardFeed item, ImageLoader imageLoader) {
		if (item.getLocation() != null) {
			// The location row shows the address, not the place name that bindText appends to the
			// text.
			final String name = item.getLocation().getAddress();
			locationTextView.setText(name);
			if (CommonUtil.isBlank(name))
				locationTextView.setVisibility(GONE);
			else
				locationTextView.setVisibility(VISIBLE);
			if (!CommonUtil.isBlank(item.getLocation().getMapPhotoUrl())) {
				mapThumbnailView.setVisibility(VISIBLE);
				imageLoader.loadImage(item.getLocation().getMapPhotoUrl(),
						mapThumbnailView, ImageVisibility.EP_PUBLIC,
						ImageType.MAP_THUMBNAIL, R.drawable.blank);
			} else {
				mapThumbnailView.setVisibility(GONE);
			}
			// The row stays visible if either the address or the thumbnail is showing, and is
			// hidden only when both are GONE.
			if (locationTextView.getVisibility() != GONE
					|| mapThumbnailView.getVisibility() != GONE)
				locationContainer.setVisibility(VISIBLE);
			else
				locationContainer.setVisibility(GONE);
		} else
			locationContainer.setVisibility(GONE);
	}

	/**
	 * A null item leaves every view as it was. A non-null item must have a writer, since
	 * getWriter() is dereferenced without a check.
	 */
	public void bind(BoardFeed item, ImageLoader imageLoader) {
		if (item != null) {
			imageLoader.loadImage(item.getWriter().getPhotoUrl(), profileImageView,
					ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST,
					R.drawable.photo_icon_1);
			setNoticeMarkVisible(item.isNotice());
			nameTextView.setText(item.getWriter().getName());
			// A new listener is made on each bind and captures this item, so the event always
			// carries the writer of the feed currently shown.
			profileImageView.setOnClickListener(new FeedWriterClickListener(
					this, item));
			createDateTextView.setText(UiHelper.formatRelativeTime(item
					.getCreateDate()));
			bindText(item);
			bindLocation(item, imageLoader);
			bindLikes(item.isLiked(), item.getLikedCount());
			bindPhotos(item, imageLoader);
		}
	}

	public void setNoticeMarkVisible(boolean noticePaasYn) {
		// INVISIBLE keeps the marker's space reserved when it is hidden.
		noticeMark.setVisibility(noticePaasYn ? View.VISIBLE : View.INVISIBLE);
	}

	public void bindLikes(boolean liked, int likedCount) {
		// A count of zero or less hides the like row.
		if (likedCount > 0) {
			likeContainer.setVisibility(VISIBLE);
			int strId;
			int cnt;
			if (liked) {
				switch (likedCount) {
				case 1:
					strId = R.string.info_like_cnt_with_me_only;
					break;
				case 2:
					strId = R.string.info_like_cnt_with_me_singular;
					break;
				default:
					strId = R.string.info_like_cnt_with_me_plural;
					break;
				}
				// count of other users besides me
				cnt = likedCount - 1;
			} else {
				cnt = likedCount;
				// Without my like, 1 picks the singular string and any larger count the plural,
				// and the full count is passed.
				switch (likedCount) {
				case 1:
					strId = R.string.info_like_cnt_not_me_singular;
					break;
				default:
					strId = R.string.info_like_cnt_not_me_plural;
					break;
				}
			}
			// The chosen resource is formatted with cnt as its single argument.
			likeTextView.setText(
					getResources().getString(strId, cnt));
		} else
			likeContainer.setVisibility(GONE);
	}

	public void setImageClickListener(
			final android.view.View.OnClickListener onClickListener) {
		this.imageClickListener = onClickListener;
		// A photo bound earlier gets the new listener at once. Later photos get it from the field
		// in bindPhoto.
		if (photoView != null)
			photoView.setOnClickListener(onClickListener);
	}

	public void setLikeClickListener(
			final android.view.View.OnClickListener likeClickListener) {
		likeContainer.setOnClickListener(likeClickListener);
	}

	public void setMapClickListener(
			android.view.View.OnClickListener mapClickListener) {
		// The row and the thumbnail get the same listener, so a tap on either gives the same
		// result.
		locationContainer.setOnClickListener(mapClickListener);
		mapThumbnailView.setOnClickListener(mapClickListener);
	}

}
