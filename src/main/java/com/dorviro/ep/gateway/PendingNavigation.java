/*
 * Holds one-shot navigation and reload requests in static fields, so one screen can post them and
 * another can act on them later. Each goTo method stores a single NavigationRequest, replacing any
 * earlier one, and sets the goto_gateway flag. The gateway checks that flag and calls
 * consumeNavigationIntent, which builds the Intent and clears the request. Reload and sync
 * requests are entries in a shared map, and each consume method removes its key so the request is
 * handled once.
 */
package com.dorviro.ep.gateway;

import android.app.Activity;
import android.content.Intent;

import com.dorviro.ep.activity.EpisodeWeb;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.GroupMemberInvite;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model.InviteSource;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link PendingNavigation} stores pending navigation requests and flags.
 * They are consumed later when gateway is activated.
 */
public class PendingNavigation {
    /**
     * Most values are Booleans; goto_invite holds a String. The readers cast, so a key must be
     * read with the reader matching its stored type.
     */
    private static final HashMap<String, Object> flags = new HashMap<String, Object>();

    /** pending navigation request */
    private static NavigationRequest pendingTarget = null;

    /** shortcut[id, text] */
    private static String[] shortcutIds = null;

    /**
     * remove flag info
     *
     * @return if flag exist or default
     */
    private static boolean removeFlag(String key, boolean def) {
        // A missing key gives null, which falls back to def.
        Boolean result = (Boolean) flags.remove(key);
        return result != null ? result : def;
    }

    /**
     * remove string info
     *
     * @return stored string or default
     */
    private static String removeString(String key, String def) {
        String result = (String) flags.remove(key);
        return result != null ? result : def;
    }

    public static Intent consumeNavigationIntent(Activity ctx) {
        Intent intent = null;

        // The request is cleared after the switch, so a second call returns null until a goTo
        // method posts a new one.
        if (pendingTarget != null) {
            switch (pendingTarget.target) {
                case GROUP :
                    intent = GroupMain.createIntent(ctx,
                            pendingTarget.args[0],
                            pendingTarget.args.length > 1 ? pendingTarget.args[1] : null);
                    break;

                case GROUP_FEED :
                    // The request stores (groupId, feedId), but FeedDetail takes the feed id
                    // first, hence args[1] before args[0].
                    intent = FeedDetail.createIntent(ctx, pendingTarget.args[1],
                            pendingTarget.args[0], false, null,
                            pendingTarget.extraFlag);
                    break;

                case GROUP_MEMBER_INVITE :
                    intent = GroupMemberInvite.createIntent(ctx, pendingTarget.args[0],
                            InviteSource.FRIEND, null);
                    break;

                case MEMBER :
                    // opens normal member profile or opens group member profile
                    intent = MemberProfile.createIntent(ctx, pendingTarget.args[0],
                            null, pendingTarget.extraFlag);
                    break;

                case NOTICE :
                    intent = EpisodeWeb.createNewsIntent(ctx, pendingTarget.args[0],
                            pendingTarget.args[1]);
                    break;

                // Every current NavigationTarget has its own case, so this branch is reached only
                // by a value added later.
                default:
                    intent = null;
                    break;
            }

            // init to null once
            pendingTarget = null;
        }

        return intent;
    }

    public static String consumeShortcutName(String id) {
        // A different id leaves the stored shortcut in place for a later matching call.
        if (shortcutIds != null && shortcutIds[0].equals(id)) {
            String ret = shortcutIds[1];
            shortcutIds = null;
            return ret;
        }

        return null;
    }

    /**
     * retrieve group,member info to start direct intent
     *
     * @return String[]{groupId, groupName};
     */
    public static String[] getShortcutGroup() {
        // Both keys are removed even when the id is absent, so a leftover name is dropped too.
        String groupId = removeString("shortcut_group_id", null);
        String groupName = removeString("shortcut_group_name", null);

        if (groupId != null) {
            return new String[] {groupId, groupName };
        } else {
            return null;
        }
    }

    /**
     * request Invite screen to update(reload)
     */
    public static void setInviteFlag(String groupId) {
        putFlag("goto_invite", groupId);
    }

    /**
     * consume invite screen update/reload request. return true if requested
     * with same groupid
     */
    public static boolean consumeInviteRequest(String groupId) {
        // The key is removed whether or not it matches: after setInviteFlag("a"),
        // consumeInviteRequest("b") returns false and a later consumeInviteRequest("a") also
        // returns false.
        String result = (String) flags.remove("goto_invite");

        return result != null && result.equals(groupId);
    }

    private static boolean peekFlag(String key, boolean def) {
        // Reads without removing, unlike removeFlag.
        Boolean result = (Boolean) flags.get(key);
        return result != null ? result : def;
    }

    /**
     * store flag info
     */
    private static void putFlag(String key, Object data) {
        if (key.startsWith("noti")) {
            for (Map.Entry<String, Object> e : flags.entrySet()) {

                if (e.getKey().startsWith("noti")) {
                    flags.remove(e.getKey());
                }
            }
        }
        // A second put on the same key replaces the first, so two requests followed by one consume
        // leave nothing pending.
        flags.put(key, data);
    }

    public static boolean isGatewayRequested() {
        // Only checks the flag; consumeGatewayRequest is what clears it.
        return peekFlag("goto_gateway", false);
    }

    public static void requestGateway() {
        putFlag("goto_gateway", true);
    }

    /**
     * @return true if requested
     */
    public static boolean consumeGatewayRequest() {
        return removeFlag("goto_gateway", false);
    }

    public static void requestBoardReload() {
        putFlag("reload_board", true);
    }

    public static boolean consumeBoardReload() {
        return removeFlag("reload_board", false);
    }

    public static void requestGroupListReload() {
        putFlag("group_list_reload", true);
    }

    public static boolean consumeGroupListReload() {
        return removeFlag("group_list_reload", false);
    }

    public static void requestEpSync() {
        putFlag("ep_sync_needed", true);
    }

    public static boolean consumeEpSyncFlag() {
        return removeFlag("ep_sync_needed", false);
    }

    public static void goToGroup(String groupId) {
        // Replaces any earlier pending request; only the latest goTo call survives.
        pendingTarget = new NavigationRequest(NavigationTarget.GROUP, false, groupId);
        requestGateway();
    }

    public static void goToGroupWithName(String groupId, String groupName) {
        pendingTarget = new NavigationRequest(NavigationTarget.GROUP, false, groupId, groupName);
        requestGateway();
    }

    /**
     * Used shortcut
     */
    public static void setShortcut(String id, String name) {
        // Kept apart from the flags map and cleared only by consumeShortcutName with a matching
        // id.
        shortcutIds = new String[] {id, name };
    }

    public static void goToGroupFeed(String groupId, String feedId, boolean fromNoti) {
        // fromNoti is stored as extraFlag and passed as FeedDetail's last argument.
        pendingTarget = new NavigationRequest(NavigationTarget.GROUP_FEED, fromNoti, groupId, feedId);
        requestGateway();
    }

    /**
     * open member profile with groupId for group member
     * openNormalMode : open member profile with member id
     */
    public static void goToMember(String memberId, boolean openNormalMode) {
        // openNormalMode travels as extraFlag into MemberProfile.createIntent.
        pendingTarget = new NavigationRequest(NavigationTarget.MEMBER, openNormalMode, memberId);

        requestGateway();
    }

    public static void goToGroupInvite(String groupId) {
        pendingTarget = new NavigationRequest(NavigationTarget.GROUP_MEMBER_INVITE, false, groupId);

        requestGateway();
    }

    /**
     * request notice screen
     */
    public static void goToNotice(String groupId, String noticeId) {
        // groupId becomes args[0] and noticeId args[1], the order createNewsIntent receives them
        // in.
        pendingTarget = new NavigationRequest(NavigationTarget.NOTICE, false, groupId, noticeId);

        requestGateway();
    }
}
