/*
 * Selects the tapped venue row on the post screen by passing its list position to selectVenueAt.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;
import android.widget.AdapterView;

class VenueItemClickListener implements AdapterView.OnItemClickListener
{
    final PostHere postHere;

    VenueItemClickListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        postHere.selectVenueAt(position);
    }
}
