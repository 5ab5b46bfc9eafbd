/*
 * Handles the share-to-Facebook button. It first reports an event with fixed labels. It then
 * either toggles the draft's share flag or shows a dialog asking the user to connect or grant
 * permission.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.FbInfo;

class ShareFbClickListener implements View.OnClickListener {
    final WriteFeedFragment owner;

    ShareFbClickListener(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        com.google.android.a.a.a.a_2.a()
                .a("viral", "noti", "fb_share_b", 0);

        final FbInfo fbInfo = AppPrefs.getFbInfo(owner.getActivity());
        // Turning sharing off is always allowed. Turning it on needs stored Facebook info that
        // reports it is ok to share.
        if (owner.shareFbButton.isSelected() || fbInfo.isOkToShare()) {
            owner.shareFbButton.setSelected(owner.feedInput.toggleShareFb());
            if (owner.shareFbButton.isSelected()) {
                owner.showToast(owner.toastFbView);
            }
        } else {
            // A valid login that lacks the action permission gets the permission message. Every
            // other case gets the connect message.
            final int msgResId = (fbInfo.isValid && !fbInfo.hasPermissionAction) ? R.string.confirm_request_fb_permission : R.string.confirm_request_fb_conn;
            UiHelper.createFbPermissionDialog(owner.getActivity(), msgResId).show(owner.getFragmentManager(), "frag_diag");
        }
    }
}
