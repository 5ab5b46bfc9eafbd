/*
 * Switches the post screen to venue search. With no venues loaded it starts a search; otherwise it
 * posts FocusInputRunnable, so focus and keyboard are applied after the search view is shown.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
    final PostHere postHere;

    SubmitClickListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(View view)
    {
        postHere.showVenueSearch();

        if(postHere.venueAdapter.isEmpty())
        {
            postHere.searchVenues(true);
        }
        else
        {
            postHere.searchEditText.post(new FocusInputRunnable(this));
        }
    }
}
