/*
 * Chat list adapter that accepts only selectable feed items, chooses a row holder and layout from
 * each item's type (0 to 4), and binds rows with the image loader. Alongside the rows it keeps
 * shared state that the handler callback and history loader read and change: the newest and oldest
 * timestamps seen, and a map of items that carry a sequence number and wait for a server status.
 */
package com.dorviro.ep.ui.chat;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.util.view.AdapterViewHolder;
import com.dorviro.util.view.PagingArrayAdapter;

class ChatAdapter extends PagingArrayAdapter {
	ImageLoader sender;

	String newestTimestamp = null;
	/**
	 * Starts as "999" rather than null. Timestamps are compared as strings, so any recorded
	 * timestamp that sorts lower replaces it. LoadMessagesTask treats an unchanged "999" as
	 * nothing loaded yet.
	 */
	String oldestTimestamp = "999";

	/**
	 * Items awaiting a status, keyed by sequence number; a later put with the same key replaces
	 * the earlier item.
	 */
	SparseArray<FeedItem> pendingMessages = new SparseArray<FeedItem>();

	public ChatAdapter(Context context, ImageLoader sender) {
		super(context);
		this.sender = sender;
	}

	/**
	 * Widens the newest/oldest range by lexicographic string comparison. With newest "120" and
	 * oldest "999", a sid of "150" becomes the newest and also the oldest, since "150" sorts
	 * before "999". A null sid leaves both bounds unchanged.
	 */
	private void recordTimestamp(FeedItem msg) {
		String sid = msg.getTimestampStr();
		if (newestTimestamp == null) {
			newestTimestamp = sid;
		} else if (sid != null && newestTimestamp.compareTo(sid) < 0) {
			newestTimestamp = sid;
		}
		if (oldestTimestamp == null) {
			oldestTimestamp = sid;
		} else if (sid != null && oldestTimestamp.compareTo(sid) > 0) {
			oldestTimestamp = sid;
		}
	}

	/**
	 * A type outside 0 to 4 leaves the holder null, and getViewResouceId returns 0 for it.
	 */
	public RowHolder createViewHolder(View v, int pos) {
		RowHolder holder = null;
		switch (getItemViewType(pos)) {
			case 0:
				holder = new NoticeRowHolder(v);
				break;
			case 1:
				holder = new TextRowHolder(v);
				break;
			case 2:
				holder = new PhotoRowHolder(v);
				break;
			case 3:
				holder = new ProfileChatRowHolder(v);
				break;
			case 4:
				holder = new ProfileRowHolder(v);
				break;
		}
		return holder;
	}

	public void bindViewHolder(RowHolder holder, FeedItem msg, int pos) {
		holder.bind(msg, sender);
	}

	/**
	 * Non-selectable items are dropped. Items with a sequence wait in pendingMessages and their
	 * timestamp is not recorded here; all others widen the timestamp range at once.
	 */
	public void addMessage(FeedItem msg) {
		if (msg.isSelectable()) {
			super.add(msg);
			if (msg.hasSequence()) {
				pendingMessages.put(msg.getSequence(), msg);
			} else {
				recordTimestamp(msg);
			}
		}
	}

	public void insertMessage(FeedItem msg, int i) {
		if (msg.isSelectable()) {
			super.insert(msg, i);
			if (msg.hasSequence()) {
				pendingMessages.put(msg.getSequence(), msg);
			} else {
				recordTimestamp(msg);
			}
		}
	}

	/**
	 * Routing the base add and insert through addMessage and insertMessage applies the same
	 * filtering and tracking to items added through the base API.
	 */
	@Override
	public void add(Object object) {
		addMessage((FeedItem) object);
	}

	@Override
	public AdapterViewHolder createHolderFromView(View v, int pos) {
		return createViewHolder(v, pos);
	}

	@Override
	public int getHasMoreViewResourceId() {
		return 0;
	}

	@Override
	public int getItemViewType(int pos) {
		return ((FeedItem) getItem(pos)).getType();
	}

	@Override
	public int getViewResouceId(int pos) {
		int viewResId = 0;
		switch (getItemViewType(pos)) {
			case 0:
				viewResId = R.layout.v_chat_notice;
				break;
			case 1:
				viewResId = R.layout.v_chat_me_text;
				break;
			case 2:
				viewResId = R.layout.v_chat_me_img;
				break;
			case 3:
				viewResId = R.layout.v_chat_other_text;
				break;
			case 4:
				viewResId = R.layout.v_chat_other_img;
				break;
		}
		return viewResId;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public void insert(Object object, int index) {
		insertMessage((FeedItem) object, index);
	}

	@Override
	public void setItemContent(AdapterViewHolder holder, Object item, int pos) {
		bindViewHolder((RowHolder) holder, (FeedItem) item, pos);
	}
}
