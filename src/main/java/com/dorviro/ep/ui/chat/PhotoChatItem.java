/*
 * Chat row for a photo message, built from a live PhotoResponse or from a stored ChatMessage.
 * photoUrl holds the sender's avatar URL taken from the member, while fileName names the photo
 * itself.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.response.Member;
import com.dorviro.ep.response.PhotoResponse;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.ep.response.Response;

public class PhotoChatItem extends FeedItem {
	Member member;
	public String photoUrl;
	public String fileName;

	PhotoChatItem(Response response) {
		super(response);
		this.member = response.member;
		// response.member must already be set, as onTaskFinished does before building rows;
		// otherwise this line throws NullPointerException.
		this.photoUrl = member.photoUrl;
		this.fileName = ((PhotoResponse) response).filename;
	}

	PhotoChatItem(ChatMessage msg) {
		super(msg);
		member = msg.member;
		photoUrl = msg.member.photoUrl;
		fileName = msg.fileName;
	}

	@Override
	public int getType() {
		return 4;
	}

	public Member getMember() {
		return member;
	}
}
