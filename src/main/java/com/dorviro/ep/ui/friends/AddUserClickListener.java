/*
 * Turns a tap on a suggested-user row into an add-user action event. The user id is read from the
 * tag of the owner holder's name view and sent through the holder's event manager.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;

import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;

class AddUserClickListener implements View.OnClickListener {

    final YmkViewHolder owner;

    AddUserClickListener(YmkViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The name view's tag must hold the user id as a String, or the cast fails.
        owner.evManager.fire(new ActionEvent(ActionType.ACTION_ADD_USER, "user_id", (String) owner.nameTv.getTag()));
    }

}
