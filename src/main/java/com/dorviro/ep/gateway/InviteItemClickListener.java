/*
 * Turns a tap on an invite list row into a TitledMessageEvent carrying the member's id, name and
 * optional extras. The event goes out on the RoboGuice EventManager injected in the constructor.
 */
package com.dorviro.ep.gateway;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.google.inject.Inject;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.ui.event.TitledMessageEvent;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * ItemClickListener for invite screen
 */
public class InviteItemClickListener implements AdapterView.OnItemClickListener {
    @Inject EventManager      evManager;

    public InviteItemClickListener(Context context) {
        // Fills evManager from the injector tied to this context; without it, onItemClick cannot
        // fire.
        RoboGuice.injectMembers(context, this);
    }

    /**
     * Returns null here, so the event carries no extras unless a subclass overrides this.
     */
    public Bundle buildExtras(SimpleMember item) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions are ignored. Adapter items must be BaseListItems, or the
        // cast throws ClassCastException.
        if (position >= 0) {
            Adapter adapter = parent.getAdapter();
            BaseListItem item = (BaseListItem) adapter.getItem(position);

            // Null rows fire nothing.
            if (item != null) {
                SimpleMember info = item.getItem();
                // fire about member selection event
                TitledMessageEvent e = new TitledMessageEvent(info.getUserId(),
                        info.getName(), buildExtras(info));
                evManager.fire(e);
            }
        }
    }
}
