/*
 * Runs the post screen's venue search, with argument true, on each click of the bound view.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class PostClickListener implements View.OnClickListener
{
    final PostHere postHere;

    PostClickListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(View view)
    {
        postHere.searchVenues(true);
    }
}
