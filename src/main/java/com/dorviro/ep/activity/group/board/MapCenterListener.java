/*
 * Centers the post screen's map on the last known point when one exists. It then restarts the
 * location finder in every case, so a fresh fix can follow even with no point yet.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class MapCenterListener implements View.OnClickListener
{
    final PostHere postHere;

    MapCenterListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(View view)
    {
        if(postHere.currentGeoPoint != null)
        {
            postHere.mapView.getController().setCenter(postHere.currentGeoPoint);
        }

        postHere.initLocationFinder();
    }
}
