/*
 * Feed item for a photo sent by the current user, built from a response, a stored message or a
 * queued upload. Upload items start pending and uploading, with the task's message id as their
 * sequence. replaceFile then swaps in the final file name and remembers the previous one for
 * PhotoRowHolder to show.
 */
package com.dorviro.ep.ui.chat;

import java.io.Serializable;

import com.dorviro.ep.request.PhotoRequest;
import com.dorviro.ep.response.PhotoResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.ChatMessage;

public class PhotoItem extends FeedItem implements Serializable {

	/**
	 * Set through setFlag; PhotoRowHolder shows the error marker while it is true.
	 */
	boolean flagged = false;
	boolean pending = false;
	int progress;
	public String previousFileName;
	public String fileName;
	String originalFileName;
	boolean expanded = false;
	QueuedMessage uploadTask = null;
	public boolean uploading = false;

	public PhotoItem(Response r) {
		super(r);
		PhotoResponse photoR = (PhotoResponse) r;
		
		this.fileName = photoR.filename;
		this.originalFileName = photoR.filename;
	}

	public PhotoItem(ChatMessage message) {
		super(message);
		
		this.fileName = message.fileName;
		this.originalFileName = message.fileName;
	}

	/**
	 * The implicit FeedItem() call already stamps the current time; it is set again here together
	 * with the display date.
	 */
	public PhotoItem(QueuedMessage task) {

		this.uploadTask = task;
		PhotoRequest photoR = (PhotoRequest) task.content;

		this.progress = task.messageId;
		this.uploading = true;
		this.originalFileName = photoR.filename;
		this.fileName = photoR.filename;
		this.pending = true;

		this.timestamp = System.currentTimeMillis();
		this.displayDate = AppSession.formatDate(this.timestamp,
				AppSession.dateTimeNewlineFormat);

	}

	@Override
	public int getType() {
		
		return 2;
	}

	/**
	 * Needs uploadTask, which only the QueuedMessage constructor sets, so call it only on items
	 * built from a task.
	 */
	public void replaceFile(PhotoRequest photoR) {

		this.previousFileName = this.fileName;
		this.fileName = photoR.filename;
		this.uploadTask.content = photoR;
		this.pending = false;
		this.uploading = false;

	}
	
	@Override
	public void setFlag(boolean flag) {
		flagged = flag;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public int getSequence() {

		return progress;
	}

}
