/*
 * Lists phone contacts or Facebook friends to invite, depending on the friend type, and sends
 * invitations for the selected entries. loadInviteList starts a FriendInviteListTask, and task
 * events drive the screen from there. The list start clears the adapter, and the list result fills
 * it and sets the Facebook state. Confirming a selection either first asks for a Facebook
 * connection or permission, or starts a FriendInviteTask. That task's result removes invited users
 * and, for contacts, opens the SMS app addressed to the selected numbers. The two Facebook flags
 * and the remaining invite count survive through the saved instance state.
 */
package com.dorviro.ep.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model.InviteInfo;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model2.PhoneFriends;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.task.FriendInviteListTask;
import com.dorviro.ep.task.FriendInviteTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.profile.MemberSelectFragment;

import java.util.List;

import roboguice.event.Observes;

/**
 * 增加好友功能界面，Phone及Facebook好友邀请功能汇总
 *
 */
public class InviteFriendFragment extends MemberSelectFragment {

    /**
     * Facebook state comes from the list result or from the FacebookConn activity, and both flags
     * must be true before a Facebook invite is sent.
     */
    private boolean streamPermission = false;
    private boolean validToken = false;
    /**
     * Remaining Facebook invites. It stays -1 until a result arrives, and then canSelectMore
     * refuses every Facebook pick because no count is below -1.
     */
    private int remainInviteNum = -1;

    public static InviteFriendFragment newInstance(InviteSource ft) {
        InviteFriendFragment r = new InviteFriendFragment();
        Bundle bun = new Bundle();
        // The invite source is stored under friend_type in the fragment arguments.
        bun.putSerializable("friend_type", ft);
        r.setArguments(bun);
        return r;
    }

    /**
     * 通过手机本地短信发出邀请
     */
    private void sendInviteSms(String target) {
        // The target is the semicolon-joined string from joinSubInfos. The same invite text is
        // placed under both sms_body and EXTRA_TEXT, so the SMS app can read it from either key.
        Uri smsToUri = Uri.parse("smsto:" + target);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        smsIntent.putExtra("sms_body", getString(R.string.info_sms_tell_friends, EpisodeApplication.settings.getEnvironment().inviteUrl));
        smsIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.info_sms_tell_friends, EpisodeApplication.settings.getEnvironment().inviteUrl));
        startActivity(smsIntent);
    }

    /**
     * 确认Facebook流权限
     */
    private void onConfirmOk(@Observes ActionWithFlagEvent ev) {
        // Only a confirmed dialog for the Facebook permission action opens FacebookConn. Request
        // code 1001 brings the result back to onActivityResult.
        if (ev.flag) {
            if (ev.action == ActionType.ACTION_CONFIRM_FB_PERMISSION) {
                Intent intent = new Intent(getActivity(), FacebookConn.class);
                startActivityForResult(intent, 1001);
            }
        }
    }

    /**
     * 刷新邀请列表
     */
    private void loadInviteList() {
        setListShown(false);
        new FriendInviteListTask(getActivity(), null, friendType, null).execute();
    }

    /**
     * 向好友发送邀请结果处理
     */
    private void processInviteFriendResult(TaskFinishedEvent ev) {
        // The progress shown in onTaskPrepare is hidden whether the invite succeeded or failed.
        getMainActivity().hideProgress();
        InviteInfo ii = (InviteInfo) ev.result;
        if (ev.isSuccess()) {
            remainInviteNum = ii.remainInviteNum;
            String[] ids = ii.invitedIds;
            // A missing id array is treated as empty, so no rows are removed.
            if (ids == null) ids = new String[0];
            for (String id : ids) {
                adapter.removeByUserId(id);
            }

            switch (friendType) {
                case CONTACTS:
                    // Contact invites are delivered through the SMS app, while Facebook invites
                    // only get a toast.
                    sendInviteSms(joinSubInfos());
                    break;
                case FACEBOOK:
                    UiHelper.showErrorToastRes(R.string.toast_tell_your_friend_success);
                    break;
            }

            // The selection is cleared only after joinSubInfos has read selectedIds to build the
            // SMS target.
            clearSelection();
        } else {
            UiHelper.showToastRes(R.string.toast_api_error);
        }
    }

    /**
     * Joins each selected item's sub info with a semicolon and drops the last separator. For
     * example, items 111 and 222 give "111;222", and an empty selection gives null.
     */
    private String joinSubInfos() {
        StringBuffer sb = new StringBuffer();
        for (BaseListItem i : selectedIds) {
            sb.append(i.getSubInfo()).append(";");
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
    }

    private String[] collectUserIds() {
        // The array is sized to the selection and filled with user ids in the selection's
        // iteration order.
        String[] result = new String[selectedIds.size()];
        int i = 0;
        for (BaseListItem u : selectedIds) {
            result[i] = u.getItem().getUserId();
            i++;
        }
        return result;
    }

    /**
     * 好友列表结果处理
     */
    private void setFriends(TaskFinishedEvent ev) {
        List<SimpleMember> friends = null;
        PhoneFriends pf = ((PhoneFriends) ev.result);
        friends = pf.friends;

        // Notification is off during the bulk add, and notifyDataSetChanged below refreshes the
        // list once.
        adapter.setNotifyOnChange(false);

        // 设置Facebook相关状态
        streamPermission = pf.streamPermission;
        validToken = pf.validAccessToken;

        boolean displayPhoto = friendType == InviteSource.FACEBOOK;
        // Contact rows never show a photo and pass the user id as a third argument. Rows from the
        // other source show photos only when that source is Facebook.
        if (friendType == InviteSource.CONTACTS) {
            for (SimpleMember i : friends) {
                adapter.add(new BaseListItem(i, false, i.getUserId()));
            }
        } else {
            for (SimpleMember sm : friends) {
                adapter.add(new BaseListItem(sm, displayPhoto));
            }
        }

        remainInviteNum = pf.remainInviteNum;

        adapter.notifyDataSetChanged();
        setListShown(true);
    }

    @Override
    public boolean canSelectMore(int currentSelectionCount) {
        // Non-Facebook sources have no limit. With 3 Facebook invites remaining, a fourth pick is
        // refused because 3 < 3 is false.
        return (friendType != InviteSource.FACEBOOK || currentSelectionCount < remainInviteNum);
    }

    @Override
    public String selectionTitle(int count) {
        return friendType == InviteSource.FACEBOOK ? getString(R.string.member_select_selection_title_fb,
                count, remainInviteNum) : getString(R.string.member_select_selection_title, count);
    }

    @Override
    protected void showLoading() {
        // Here the loading state triggers a full list reload.
        loadInviteList();
    }

    @Override
    public void onAddFriendsSelected() {

        // The message id stays -1 when no confirmation is needed.
        int errMsgResId = -1;
        boolean confirm = false;

        if (friendType == InviteSource.FACEBOOK) {
            // A missing token is checked before the stream permission, so the connection request
            // comes first.
            if (!validToken) {
                errMsgResId = R.string.confirm_request_fb_conn;
                confirm = true;
            } else if (!streamPermission) {
                errMsgResId = R.string.confirm_request_fb_permission;
                confirm = true;
            }

            if (confirm) {
                // The dialog's answer comes back as an ActionWithFlagEvent handled by onConfirmOk,
                // and no invite is sent now.
                UiHelper.createFbPermissionDialog(getActivity(), errMsgResId)
                        .show(getActivity().getSupportFragmentManager(), "frag_diag");
                return;
            }

        }

        // This point is reached for contacts, or for Facebook when both flags are set.
        new FriendInviteTask(getActivity(), null, collectUserIds(), friendType, null).execute();
    }

    @Override
    public int getItemLayoutId() {
        return friendType == InviteSource.CONTACTS ? R.layout.v_simple_member_cb_item_two_line_no_photo
                : R.layout.v_simple_member_cb_item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadInviteList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After FacebookConn returns OK, the flags are read again from stored preferences. The
        // invite is retried only if both flags now hold. Any other result goes to the parent.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            FbInfo info = AppPrefs.getFbInfo(getActivity());
            streamPermission = info.hasPermissionStream;
            validToken = info.isValid;
            if (validToken && streamPermission) {
                onAddFriendsSelected();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values saved in onSaveInstanceState are restored so a recreated fragment keeps its
        // Facebook state and invite limit.
        if (savedInstanceState != null) {
            streamPermission = savedInstanceState.getBoolean("stream_perm");
            validToken = savedInstanceState.getBoolean("valid_token");
            remainInviteNum = savedInstanceState.getInt("remain_invite_num");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("stream_perm", streamPermission);
        outState.putBoolean("valid_token", validToken);
        outState.putInt("remain_invite_num", remainInviteNum);
    }

    public void onTaskFinished(@Observes TaskFinishedEvent ev) {
        switch (ev.taskType) {
            case TASK_FRIEND_READ_INVITE_LIST:
                if (ev.isSuccess()) {
                    setFriends(ev);
                } else {
                    // A failed list load shows the content without filling the adapter.
                    showContent();
                }
                break;
            case TASK_FRIEND_INVITE_FRIEND:
                processInviteFriendResult(ev);
                break;
        }
    }

    public void onTaskPrepare(@Observes TaskStartedEvent ev) {
        switch (ev.taskType) {
            case TASK_FRIEND_READ_INVITE_LIST:
                setListShown(false);
                // The adapter is emptied when a list load starts, so setFriends adds rows to an
                // empty list.
                adapter.clear();
                break;
            case TASK_FRIEND_INVITE_FRIEND:
                // Progress is shown here and hidden in processInviteFriendResult.
                getMainActivity().showProgress();
                break;
        }
    }

}
