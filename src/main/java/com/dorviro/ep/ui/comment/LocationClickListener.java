/*
 * Switches location tagging of the feed draft on or off from the location button.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

import com.dorviro.ep.R;

class LocationClickListener implements View.OnClickListener {
    final WriteFeedFragment owner;

    LocationClickListener(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Turning location on needs a provider. If the last onResume found none, a dialog is shown
        // and the flag stays off. Turning it off is always allowed.
        if (!owner.useLocation && owner.providerName == null) {
            owner.getMainActivity().showTwoButtonDialog(R.string.toast_warn_location_provide_not_found,
                            android.R.string.ok, android.R.string.cancel);
        } else {
            owner.useLocation = !owner.useLocation;
            owner.locationButton.setSelected(owner.useLocation);
            // Only a switch to on starts a location request. The label is refreshed either way, so
            // it hides when location is turned off.
            if (owner.useLocation) {
                owner.requestLocation();
            }
            owner.updateLocationLabel();
        }
    }
}
