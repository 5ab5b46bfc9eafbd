/*
 * Opens the soft keyboard on the post screen's content field. As a Runnable it can be posted to
 * run once the view is ready.
 */
package com.dorviro.ep.activity.group.board;

import com.dorviro.util.UiUtil;

class ShowKeyboardRunnable implements Runnable
{
    final PostHere postHere;

    ShowKeyboardRunnable(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void run()
    {
        UiUtil.showKeyboard(postHere, postHere.contentEditText);
    }
}
