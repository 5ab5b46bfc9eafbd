/*
 * Recenters the check-in view's map on the GeoPoint fixed at construction each time the bound view
 * is clicked. The point never changes afterwards.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

import com.google.android.maps.GeoPoint;

class CheckInCenterListener implements View.OnClickListener
{
    final CheckInView checkInView;
    final GeoPoint point;

    CheckInCenterListener(CheckInView checkInView, GeoPoint point)
    {
        this.checkInView = checkInView;
        this.point = point;
    }

    @Override
    public void onClick(View view)
    {
        checkInView.mapView.getController().setCenter(point);
    }
}
