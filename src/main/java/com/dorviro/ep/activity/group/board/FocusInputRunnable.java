/*
 * Posted by SubmitClickListener to run after the venue search view is shown. It focuses the search
 * field and then opens the keyboard on it, in that order so the keyboard targets the focused
 * field.
 */
package com.dorviro.ep.activity.group.board;

import com.dorviro.util.UiUtil;

class FocusInputRunnable implements Runnable
{
    final SubmitClickListener parent;

    FocusInputRunnable(SubmitClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.postHere.searchEditText.requestFocus();

        UiUtil.showKeyboard(parent.postHere, parent.postHere.searchEditText);
    }
}
