/*
 * Parses a push notification Intent's string extras once, in the constructor, into final fields,
 * then answers presentation and navigation questions from them. The static int arrays group
 * numeric case codes, and membership tested with CommonUtil.containsInt decides the notification
 * tag, the title, the sound, the toast and whether chat opens after launch. setLaunchFromNotiFlag
 * turns the parsed IDs into a PendingNavigation target. The constructor computes notiTag last
 * because getNotiTag reads the fields assigned before it.
 */
package com.dorviro.ep.model;

import android.content.Context;
import android.content.Intent;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class GcmData implements Serializable {


  public static final int[] GROUP_ONLY_CASE = new int[]{
    2
  };
  public static final int[] GROUP_BOARD_CASE = new int[]{
    4, 5, 6,
    7,8,9,
    10,11,12,
    13,14, 15,
    28, 29, 30, 31,32,33,34,35,36,42, 43, 44
  };
  public static final int[] GROUP_CHAT_CASE = new int[]{
    18,
    26,
    39, 40
  };
  
  /**
   * getNotiTag reads FRIEND_CASE[1] (27) for the birthday tag, so the order of this array matters.
   */
  public static final int[] FRIEND_CASE = new int[]{
    21, 27,
    45, 46, 47, 48
  };
  
  /**
   * getNotiTag reads ME_CASE[0] (19) to select the status-comment tag.
   */
  public static final int[] ME_CASE = new int[]{
    19
  };
  
  public static final int[] NOTICE_CASE = new int[]{
    37, 38
  };
  
  /**
   * Cases that show a toast; unlike the public arrays, this one is read only through
   * isToastRequired.
   */
  private static int[] CASE_TOAST_REQUIRED = new int[]{
    2, 
    25,
    18, 26, 19
  };
  
  
  // notification cases whose title is looked up by group ID when no group name is given
  private static int[] NOTI_CASE_USING_GROUP_NAME = new int[]{
    2, 4, 5, 6,
    7,8,9,
    10, 11, 12,
    13, 14, 15,
    16, 17, 18,
    25, 26, 28,
    29, 30, 31,
    32, 33, 34,
    35, 36, 39, 40, 41, 42, 43, 44
  };
  
  // these case nuti needs to be silent.
  public static final int[] NO_SOUND_CASE = new int[]{
    21, 27, 43, 44, 45, 46, 47, 48,
    37, 38
  };
  
  // what group notification case goes to Chat
  private static int[] GROUP_CASE_GOTO_CHAT = new int[]{
    2, 
    25,
    18, 26, 39, 40
  };
  
  // what group notification case goes to member invite.
  private static int[] GROUP_CASE_GOTO_MEMBER_INVITE = new int[]{
    41
  };
  
  
  private static final long serialVersionUID = 5690605647059544887L;
  
  private static final String BUNDLE_KEY_FROM = "from";
	private static final String BUNDLE_KEY_MESSAGE = "message";
	public static final String BUNDLE_KEY_UNREAD_COUNT = "unread_count";
	private static final String BUNDLE_KEY_MUTE = "mute";
	private static final String BUNDLE_KEY_TIMESTAMP = "timestamp";

	public static final String BUNDLE_KEY_GROUP_ID = "group_id";
  public static final String BUNDLE_KEY_ACTOR_NAME = "actor_name";
  public static final String BUNDLE_KEY_GROUP_NAME = "group_name";
  public static final String BUNDLE_KEY_FEED_ID = "feed_id";
	public static final String BUNDLE_KEY_CASE = "case";
	public static final String BUNDLE_KEY_USER_ID = "user_id";
	public static final String BUNDLE_KEY_NOTICE_LINK = "link";
	public static final String BUNDLE_KEY_NOTICE_ID = "notice_id";
	
	
	public final String caseValue;
	public final int caseValueInt;
	public final String message;
	public final int unreadCount;
	public final String from;
	public final String actorName;
	public final String groupName;
	public final String feedId;
	public final String userId;
	public final String groupId;
	public final String notiTag;
	public final boolean isMute;
	public final String link;
	public final String noticeId;
	public final long timestamp;

	public GcmData(Intent intent) {
		caseValue = intent.getStringExtra(BUNDLE_KEY_CASE);
		// parseInt throws NumberFormatException when the "case" extra is missing or non-numeric,
		// so no GcmData is built.
		caseValueInt = Integer.parseInt(caseValue);
		message = getMessage(intent);
		unreadCount = getUnreadCount(intent.getStringExtra(BUNDLE_KEY_UNREAD_COUNT));
		from = intent.getStringExtra(BUNDLE_KEY_FROM);
		actorName = intent.getStringExtra(BUNDLE_KEY_ACTOR_NAME);
		groupName = intent.getStringExtra(BUNDLE_KEY_GROUP_NAME);
		userId = intent.getStringExtra(BUNDLE_KEY_USER_ID);
		groupId = intent.getStringExtra(BUNDLE_KEY_GROUP_ID);
		feedId = intent.getStringExtra(BUNDLE_KEY_FEED_ID);
		isMute = isMute(intent.getStringExtra(BUNDLE_KEY_MUTE));
		link = intent.getStringExtra(BUNDLE_KEY_NOTICE_LINK);
		noticeId = intent.getStringExtra(BUNDLE_KEY_NOTICE_ID);
		timestamp = getTimeStamp(intent.getStringExtra(BUNDLE_KEY_TIMESTAMP));
		// Must stay after the groupId and userId assignments; the final fields would otherwise
		// read as null inside getNotiTag.
		notiTag = getNotiTag();
	}
	
  public static final String DEFAULT_MESSAGE_LANG_CODE = "en";
  public static final String NOTI_TAG_NOTICE = "notice_link";
  public static final String NOTI_TAG_MY_STATUS_COMMENT = "my_sts_cmt";
  public static final String NOTI_TAG_FRND_BIRTH = "frnd_birth";
  public static final String NOTI_TAG_OTHER = "noti";
  
  /**
   * Tags are built from IDs: group "42" gives "chat_42" and member "7" gives "u_7", so every
   * notification about one group carries the same tag.
   */
  public static String generateGroupNotiTag(final String groupId){
    return "chat_"+groupId;
  }
  public static String generateMemberNotiTag(final String memberId){
    return "u_"+memberId;
  }
  
  private String getMessage(Intent intent){
    String language = CommonUtil.getLanguage2();
    // Prefers the extra keyed by the device language code and falls back to the "en" extra only
    // when that key is absent. If the chosen text is blank, it uses the generic "message" extra,
    // which may itself be null.
    String message = (intent.hasExtra(language)) ? intent.getStringExtra(language) : intent.getStringExtra(DEFAULT_MESSAGE_LANG_CODE); 
    if (CommonUtil.isBlank(message)){
      message = intent.getStringExtra(BUNDLE_KEY_MESSAGE);
    }
    return message;
  }
	
	private String getNotiTag(){
	  // Precedence is case 19, then case 27, then notice cases 37 or 38, then group ID, then user
	  // ID, then the generic tag. For example, case 18 with groupId "42" and userId "7" yields
	  // "chat_42" because the group test comes first.
	  return (this.caseValueInt==ME_CASE[0])
	      ? NOTI_TAG_MY_STATUS_COMMENT
	      : (this.caseValueInt==FRIEND_CASE[1])
	        ? NOTI_TAG_FRND_BIRTH
	        : CommonUtil.containsInt(NOTICE_CASE, this.caseValueInt)
	          ? NOTI_TAG_NOTICE
	          :(groupId!=null)
	            ? generateGroupNotiTag(groupId)
	            : (userId!=null)
	              ? generateMemberNotiTag(userId)
	              : NOTI_TAG_OTHER;
	}

	private long getTimeStamp(final String timestamp){
	  // A blank or missing timestamp extra falls back to System.currentTimeMillis().
	  return (!CommonUtil.isBlank(timestamp))
	      ? AppSession.parseEpochSeconds(timestamp)
	      : System.currentTimeMillis();
	}
	
	private int getUnreadCount(String unreadCountStrFromServer) {
		int result = 0;
		// A missing count reads as 0; a non-numeric string throws NumberFormatException out of the
		// constructor.
		if (unreadCountStrFromServer == null)
			unreadCountStrFromServer = "0";
		result = Integer.parseInt(unreadCountStrFromServer);
		return result;
	}

	private boolean isMute(String muteStr) {
		if (muteStr != null)
			muteStr = muteStr.toLowerCase();
		// A missing mute extra counts as muted. Otherwise only "true", in any letter case, mutes;
		// any other text such as "yes" means not muted.
		boolean muteFlag = Boolean.valueOf(muteStr != null ? muteStr : "true");
		return muteFlag;
	}

	public String getNotiTitle() {
	  String notiTitle = null;
	  // The title is, in order: the non-blank group name from the payload; for
	  // NOTI_CASE_USING_GROUP_NAME cases, the group name stored by DbManager for groupId;
	  // otherwise, or when that lookup is blank, "Episode".
	  if (!CommonUtil.isBlank(groupName)) {
	    notiTitle = groupName; 

	  } else if (CommonUtil.containsInt(NOTI_CASE_USING_GROUP_NAME, this.caseValueInt)) {
	    notiTitle = DbManager.getGroupName(groupId);
	    if (CommonUtil.isBlank(notiTitle)) {
	      notiTitle = "Episode";
	    }
	  } else {
	    notiTitle = "Episode";
	  }
	  return notiTitle;
	}
	
	public boolean isPlaySoundInNoti(){
	  // Sound plays only when not muted, the case is outside NO_SOUND_CASE, and
	  // AppSession.isRecentlyLaunched() is false.
	  return (!isMute && !CommonUtil.containsInt(GcmData.NO_SOUND_CASE, this.caseValueInt) && !AppSession.isRecentlyLaunched());
	}
	
	public boolean isToastRequired() {
		return ( CommonUtil.containsInt(CASE_TOAST_REQUIRED, this.caseValueInt));
	}
	
	public void setLaunchFromNotiFlag(){
	  // different group notification case requires different navigation.
	  if (userId!=null){
	    PendingNavigation.goToMember(userId, false);
	  }else if(feedId!=null){
      PendingNavigation.goToGroupFeed(groupId, feedId, false);
    }else if (groupId!=null) {
      if (CommonUtil.containsInt(GROUP_CASE_GOTO_MEMBER_INVITE, this.caseValueInt)){
        PendingNavigation.goToGroupInvite(groupId);
      } else {
        PendingNavigation.goToGroup(groupId);
      }
    } else if(link!=null) {
      Context context = EpisodeApplication.getAppContext();
      PendingNavigation.goToNotice(link, noticeId);
      // After queuing the notice, the stored "promo_id" and "promo_url" preferences are removed.
      AppPrefs.removePrefs(context, new String[]{"promo_id"});
      AppPrefs.removePrefs(context, new String[]{"promo_url"});
    }
	  
  	// Runs after the branch above and independently of it, so a chat case also sets a "chat"
  	// shortcut for groupId even when navigation went to a member.
  	if (CommonUtil.containsInt(GROUP_CASE_GOTO_CHAT, this.caseValueInt)){
          PendingNavigation.setShortcut(groupId, "chat");
  	}
	}

  @Override
  public String toString() {
    return "GCMData{" +
        "userId='" + userId + '\'' +
        ", groupId='" + groupId + '\'' +
        ", feedId='" + feedId + '\'' +
        ", caseValue='" + caseValue + '\'' +
        ", caseValueInt=" + caseValueInt +
        ", message='" + message + '\'' +
        ", unreadCount=" + unreadCount +
        ", from='" + from + '\'' +
        ", actorName='" + actorName + '\'' +
        ", notiTag='" + notiTag + '\'' +
        ", isMute=" + isMute +
        '}';
  }
}
