/*
 * Chat row for a text or shout message, built from a live ChatResponse or from a stored
 * ChatMessage. Both paths pass the message through CommonUtil.linkify, and photoUrl copies the
 * sender's avatar URL.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.response.ChatResponse;
import com.dorviro.ep.response.Member;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseType;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.util.CommonUtil;

public class TextChatItem extends FeedItem {
	public CharSequence message;
	public boolean isShout;
	private Member member;
	public String photoUrl;

	TextChatItem(Response r) {
		super(r);
		message = CommonUtil.linkify(((ChatResponse) r).message);
		// A SHOUT response is read as a ChatResponse too; only its ResponseType sets isShout.
		if (r.getResponseType() == ResponseType.SHOUT) {
			this.isShout = true;
		}
		this.member = r.member;
		// r.member must be set before construction, or this line throws NullPointerException.
		this.photoUrl = member.photoUrl;
	}

	TextChatItem(ChatMessage msg) {
		super(msg);
		this.message = CommonUtil.linkify(msg.message);
		this.isShout = msg.isShout;
		this.member = msg.member;
		photoUrl = member.photoUrl;
	}

	@Override
	public int getType() {
		return 3;
	}

	public Member getMember() {
		return member;
	}
}
