/*
 * Builds the centred notice rows of the group chat (host, join, leave and board events), either
 * from a live server Response or from a ChatMessage restored from the local database. Both
 * constructors fill the same fields: display text, acting user id, member name and, for board
 * events, a feed id. The adapter can then treat rows from either source alike. Text stays null for
 * any event type not handled here, and isSelectable reports that.
 */
package com.dorviro.ep.ui.chat;

import android.content.Context;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.response.BoardResponse;
import com.dorviro.ep.response.HostResponse;
import com.dorviro.ep.response.JoinResponse;
import com.dorviro.ep.response.LeaveResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseType;
import com.dorviro.ep.model.ChatMessage;

public class ChatNoticeItem extends FeedItem {
	String feedId;
	String text;
	public String type;
	public String userId;
	public String memberName;
	public ResponseType responseType;

	/**
	 * Cases are chosen by ResponseType and each casts r to the matching subclass, so a response
	 * whose type and class disagree throws ClassCastException.
	 */
	ChatNoticeItem(Response r) {
		super(r);
		this.responseType = r.getResponseType();
		final Context ctx = EpisodeApplication.getAppContext();
		switch (responseType) {
			case HOST:
				text = ctx.getString(R.string.label_chat_notice_host, r.member.name);
				userId = ((HostResponse) r).from;
				memberName = r.member.name;
				break;
			case JOIN:
				// The join text uses the name carried on the JoinResponse itself, while memberName
				// still comes from r.member.
				text = ctx.getString(R.string.label_chat_notice_join, ((JoinResponse) r).name);
				userId = ((JoinResponse) r).from;
				memberName = r.member.name;
				break;
			case LEAVE:
				text = ctx.getString(R.string.label_chat_notice_leave, r.member.name);
				userId = ((LeaveResponse) r).from;
				memberName = r.member.name;
				break;
			case BOARD:
				BoardResponse br = (BoardResponse) r;
				int boardResId = getBoardLabelResId(br.type);
				// A board type with no label maps to resource id 0, which leaves text null and
				// makes the row unselectable.
				text = boardResId != 0 ? ctx.getString(boardResId, r.member.name) : null;
				type = br.type;
				userId = br.from;
				memberName = br.name;
				// Birthday board events get no feedId, so getFeedId returns null for them; every
				// other board type keeps the id from the response.
				if (!"birthday".equals(type)) {
					feedId = br.getFeedId();
				}
				break;
			default:
				text = null;
				break;
		}
	}

	/**
	 * Stored rows are told apart by numeric itemType codes instead of ResponseType: 8 host, 6
	 * join, 7 leave, 9 board. All member data comes from msg.member here, and the public type
	 * field is left null.
	 */
	ChatNoticeItem(ChatMessage msg) {
		super(msg);
		Context ctx = EpisodeApplication.getAppContext();
		switch (msg.itemType) {
			case 8:
				text = ctx.getString(R.string.label_chat_notice_host, msg.member.name);
				userId = msg.member.userId;
				memberName = msg.member.name;
				break;
			case 6:
				text = ctx.getString(R.string.label_chat_notice_join, msg.member.name);
				userId = msg.member.userId;
				memberName = msg.member.name;
				break;
			case 7:
				text = ctx.getString(R.string.label_chat_notice_leave, msg.member.name);
				userId = msg.member.userId;
				memberName = msg.member.name;
				break;
			case 9:
				int boardResId = getBoardLabelResId(msg.boardType);
				text = boardResId != 0 ? ctx.getString(boardResId, msg.member.name) : null;
				userId = msg.member.userId;
				memberName = msg.member.name;
				if (!"birthday".equals(msg.boardType)) {
					feedId = msg.feedId;
				}
				break;
			default:
				text = null;
				break;
		}
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public boolean isSelectable() {
		// Only rows that produced a text can be selected, so rows for unhandled event or board
		// types cannot be.
		return text != null;
	}

	/**
	 * Maps a board type string to its label resource and returns 0 when none matches; for example
	 * "photo" yields label_chat_notice_board_photo. type must not be null, because equals is
	 * called on it.
	 */
	private int getBoardLabelResId(String type) {
		int resId = 0;
		if (type.equals("post")) {
			resId = R.string.label_chat_notice_board_post;
		} else if (type.equals("photo")) {
			resId = R.string.label_chat_notice_board_photo;
		} else if (type.equals("iamhere")) {
			resId = R.string.label_chat_notice_board_i_am_here;
		} else if (type.equals("place")) {
			resId = R.string.label_chat_notice_board_share_place;
		} else if (type.equals("birthday")) {
			resId = R.string.label_chat_notice_board_birthday;
		} else if (type.equals("notice")) {
			resId = R.string.label_chat_notice_notice;
		}
		return resId;
	}

	public String getFeedId() {
		return feedId;
	}

    public ResponseType getResponseType() {
        return responseType;
    }
}
