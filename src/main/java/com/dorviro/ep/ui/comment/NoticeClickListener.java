/*
 * Toggles the draft's notice flag and shows the returned state on the notice button. The notice
 * toast flashes only when the flag turns on.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final WriteFeedFragment owner;

    NoticeClickListener(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.noticeButton.setSelected(owner.feedInput.toggleNotice());
        if (owner.noticeButton.isSelected()) {
            owner.showToast(owner.toastNotiView);
        }
    }
}
