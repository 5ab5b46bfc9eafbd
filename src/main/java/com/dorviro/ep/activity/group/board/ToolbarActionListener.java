/*
 * Switches the post screen to its content editor when the bound toolbar view is clicked.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class ToolbarActionListener implements View.OnClickListener
{
    final PostHere postHere;

    ToolbarActionListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(View view)
    {
        postHere.showContentEditor();
    }
}
