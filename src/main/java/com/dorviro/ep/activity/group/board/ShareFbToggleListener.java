/*
 * Handles the share toggle on the post screen. Turning it off needs no checks. Turning it on first
 * makes a call with fixed string arguments, then toggles only if the stored account info allows
 * sharing; otherwise it opens dialog 11.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

import com.dorviro.ep.AppPrefs;

class ShareFbToggleListener implements View.OnClickListener
{
    final PostHere postHere;
    final View     view;

    ShareFbToggleListener(PostHere postHere, View view)
    {
        this.postHere = postHere;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        if(postHere.shareFbButton.isSelected())
        {
            // The button's selected state comes from toggleShareFb's return value, so the button
            // and the draft stay in step.
            postHere.shareFbButton.setSelected(postHere.feedInput.toggleShareFb());
            return;
        }

        com.google.android.a.a.a.a_2.a().a("viral", "noti", "fb_share_b", 0);

        boolean connected = AppPrefs.getFbInfo(postHere.getApplicationContext()).isOkToShare();

        // When sharing is not allowed, the draft is left untouched and the dialog takes over.
        if (connected == false)
        {
            postHere.showDialog(11);
        }
        else
        {
            postHere.shareFbButton.setSelected(postHere.feedInput.toggleShareFb());
            postHere.showToast(view);
        }
    }
}
