/*
 * Serializable group record with a name, image references, a member count and new-item flags.
 * getCoverPhotoFilePath turns the cover photo reference into an image key and looks up the cached
 * file, preferring the URL form. saveTargetFragment records in DbManager which screen a group with
 * new items should open, and chat wins over board. isNewFlagTarget combines the three new flags
 * into one answer.
 */
package com.dorviro.ep.model2;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.GroupBackgroundSource;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;

import java.io.File;
import java.io.Serializable;

public class Group implements Serializable {
	private static final long serialVersionUID = 5908799765393045425L;

	/**
	 * Each image has both a name field and a URL field. For the cover, getCoverPhotoFilePath
	 * chooses between the two.
	 */
	private String id, groupName, coverPhoto, coverPhotoUrl, boardBg, boardBgUrl, chatBg, chatBgUrl, updateDate;

	private int memberCount;

	/**
	 * Gson maps the JSON keys group_new, chat_new, board_new and is_host onto these four flags.
	 */
	@SerializedName(value = "group_new")
	private boolean isNewGroup;

	@SerializedName(value = "chat_new")
	private boolean hasNewChat;

	@SerializedName(value = "board_new")
	private boolean hasNewBoardItem;

	@SerializedName(value = "is_host")
	private boolean amIHost;

	/**
	 * These start as false, and this class defines no setter for them.
	 */
	private boolean alertOn = false, boardOn = false, chatOn = false;

	public Group() {

	}

	public Group(String id, String groupName) {
		this.id = id;
		this.groupName = groupName;
	}

	public String getBoardBg() {
		return boardBg;
	}

	public String getBoardBgUrl() {
		return boardBgUrl;
	}

	public String getChatBg() {
		return chatBg;
	}

	public String getChatBgUrl() {
		return chatBgUrl;
	}

	public String getCoverPhoto() {
		return coverPhoto;
	}

	/**
	 * Uses the ImageUrl key when coverPhotoUrl is not blank, and otherwise the
	 * GroupBackgroundSource key built from coverPhoto. Any Throwable thrown during the lookup is
	 * logged as a warning, and null is returned instead.
	 */
	public File getCoverPhotoFilePath(Context context) {
		try {
			return CacheManager.getCachedFile(context, CommonUtil.isBlank(getCoverPhotoUrl()) ? new GroupBackgroundSource(getCoverPhoto(),
					ImageType.GROUP_COVER).getImageKey() : new ImageUrl(getCoverPhotoUrl(), ImageType.GROUP_COVER).getImageKey());
		} catch (Throwable e) {
			Log.w("episode", "Group.getCoverPhotoFilePath:", e);
		}
		return null;
	}

	public String getCoverPhotoUrl() {
		return coverPhotoUrl;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getId() {
		return id;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public boolean isAlertOn() {
		return alertOn;
	}

	public boolean isAmIHost() {
		return amIHost;
	}

	public boolean isBoardOn() {
		return boardOn;
	}

	public boolean isChatOn() {
		return chatOn;
	}

	public boolean isHasNewBoardItem() {
		return hasNewBoardItem;
	}

	public boolean isHasNewChat() {
		return hasNewChat;
	}

	/**
	 * True when any one of the group, chat or board new flags is set.
	 */
	public boolean isNewFlagTarget() {
		return isNewGroup || hasNewBoardItem || hasNewChat;
	}

	public boolean isNewGroup() {
		return isNewGroup;
	}

	/**
	 * newフラグがONの時に、「チャットに/掲示板に」行くようにするのに、新フラグが2つ以上あったときにはチャット優先なので、チェックする順序を決定する。
	 */
	public void saveTargetFragment() {
		// Chat is checked first, so if both flags are set "chat" is stored. For example,
		// hasNewChat and hasNewBoardItem both true gives "chat". If neither flag is set, no
		// DbManager call is made.
		String target = null;
		if (this.hasNewChat) {
			target = "chat";
		} else if (this.hasNewBoardItem) {
			target = "board";
		}

		if (target != null) {
			DbManager.setTarget(this.id, target);
		}
	}

	public void setAmiHost(boolean amIHost) {
		this.amIHost = amIHost;
	}

	public void setBoardBg(String boardBg) {
		this.boardBg = boardBg;
	}

	public void setBoardBgUrl(String boardBgUrl) {
		this.boardBgUrl = boardBgUrl;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHasNewBoardItem(boolean hasNewBoardItem) {
		this.hasNewBoardItem = hasNewBoardItem;
	}

	public void setHasNewChat(boolean hasNewChat) {
		this.hasNewChat = hasNewChat;
	}

	public void setNewGroup(boolean isNewGroup) {
		this.isNewGroup = isNewGroup;
	}

	@Override
	public String toString() {
		return "Group [id=" + id + ", updateDate=" + updateDate + ", groupName=" + groupName + ", coverPhoto=" + coverPhoto + ", coverPhotoUrl="
				+ coverPhotoUrl + ", memberCount=" + memberCount + ", boardBg=" + boardBg + ", boardBgUrl=" + boardBgUrl + ", chatBg=" + chatBg
				+ ", chatBgUrl=" + chatBgUrl + ", isNewGroup=" + isNewGroup + ", hasNewChat=" + hasNewChat + ", hasNewBoardItem=" + hasNewBoardItem
				+ ", amIHost=" + amIHost + "]";
	}

}
