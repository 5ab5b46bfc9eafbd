/*
 * Shows the group invite entry popup and turns the user's choice into a LoginTypeEvent on the
 * injected EventManager, so observers of that event decide how to invite. The group id travels in
 * the fragment arguments under "group_id" and is read only when the user asks not to see the popup
 * again. Views are looked up in onCreateDialog, which must run before onClick can match any of
 * them.
 */
package com.dorviro.ep.ui.comment;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.ui.event.LoginType;
import com.dorviro.ep.ui.event.LoginTypeEvent;
import com.dorviro.util.KakaoLinkBuilder;

import roboguice.event.EventManager;

/**
 * 집단방 초대 입구
 */
public class GroupInviteDialog extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment implements View.OnClickListener {
	@Inject
	EventManager evManager;
	
	View epLinkView;
	View fbLinkView;
	View laterButton;
	Button dontAskButton;
	View contactLinkView;
	View kakaoLinkContainer;
	View kakaoLinkView;

	public static GroupInviteDialog newInstance(String groupId) {
		GroupInviteDialog f = new GroupInviteDialog();

        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        f.setArguments(args);

        return f;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before any branch, so the later button, which matches no branch,
		// only closes it.
		dismiss();
		if (v == epLinkView) {
			evManager.fire(new LoginTypeEvent(LoginType.EP));
		} else if (v == fbLinkView) {
			evManager.fire(new LoginTypeEvent(LoginType.FB));
		} else if (v == kakaoLinkView) {
			evManager.fire(new LoginTypeEvent(LoginType.KAKAO));
		} else if (v == contactLinkView) {
			evManager.fire(new LoginTypeEvent(LoginType.CONTACT));
		} else if (v == dontAskButton) {
			// Hides the popup for this group through DbManager; no event is fired.
			DbManager.hideInvitePopup(getArguments().getString("group_id"));
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.popup);

		dialog.setContentView(R.layout.f_group_member_invite_popup);

		epLinkView = dialog.findViewById(R.id.ep_link);
		fbLinkView = dialog.findViewById(R.id.fb_link);
		kakaoLinkView = dialog.findViewById(R.id.kakao_link);
		contactLinkView = dialog.findViewById(R.id.contact_link);
		dontAskButton = (Button) dialog.findViewById(R.id.dontask_btn);
		laterButton = dialog.findViewById(R.id.later_btn);

		kakaoLinkContainer = dialog.findViewById(R.id.kakao_link_container);

		// When KakaoTalk is unavailable the whole Kakao container is hidden, not just the link
		// view.
		if (!KakaoLinkBuilder.isKakaoAvailable(getActivity())) {
			kakaoLinkContainer.setVisibility(View.GONE);
		}

		epLinkView.setOnClickListener(this);
		fbLinkView.setOnClickListener(this);
		kakaoLinkView.setOnClickListener(this);
		contactLinkView.setOnClickListener(this);
		dontAskButton.setOnClickListener(this);
		// OR-ing keeps the existing paint flags and adds underlining.
		dontAskButton.setPaintFlags(dontAskButton.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		laterButton.setOnClickListener(this);

		return dialog;
	}
}
