/*
 * Toggles the draft's notice flag and copies the new value onto the notice button's selected
 * state. The toast for the stored view appears only when the flag turns on: false to true shows
 * it, true to false does not.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class NoticeToggleListener implements View.OnClickListener
{
    final PostHere postHere;
    final View     view;

    NoticeToggleListener(PostHere postHere, View view)
    {
        this.postHere = postHere;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        postHere.feedInput.setNotice(!postHere.feedInput.isNotice());
        postHere.noticeButton.setSelected(postHere.feedInput.isNotice());

        if(postHere.noticeButton.isSelected())
        {
            postHere.showToast(view);
        }
    }
}
