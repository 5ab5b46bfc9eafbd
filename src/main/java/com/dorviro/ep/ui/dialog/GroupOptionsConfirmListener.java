/*
 * When OK is tapped, fires an OptionsEvent through the fragment's event manager. The event carries
 * the fragment's current chat and board selections and the extras bundle stored under
 * GroupOptions.extBundleKey in the fragment's arguments.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;

import com.dorviro.ep.ui.event.OptionsEvent;

class GroupOptionsConfirmListener implements DialogInterface.OnClickListener {

    final GroupOptionsDialogFragment dialog;

    GroupOptionsConfirmListener(GroupOptionsDialogFragment diaFrag) {
        this.dialog = diaFrag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       this.dialog.evManager.fire(new OptionsEvent(this.dialog.chatSelected,
               this.dialog.boardSelected, this.dialog.getArguments().getBundle(GroupOptions.extBundleKey)));
    }
}
