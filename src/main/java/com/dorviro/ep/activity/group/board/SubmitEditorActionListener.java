/*
 * Runs the post screen's venue search, with argument true, on the keyboard's editor action. It
 * returns true so the action counts as handled.
 */
package com.dorviro.ep.activity.group.board;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class SubmitEditorActionListener extends ImeActionListener
{
    final PostHere postHere;

    SubmitEditorActionListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public boolean onImeAction(TextView v, int actionId, KeyEvent event)
    {
        postHere.searchVenues(true);
        return true;
    }
}
