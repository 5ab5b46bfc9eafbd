/*
 * Keeps the fragment's chatSelected and boardSelected fields in step with the two checkboxes of
 * the group options dialog. This lets the confirm listener read the latest choices.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;

class GroupOptionsChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final GroupOptionsDialogFragment dialog;

    GroupOptionsChoiceListener(GroupOptionsDialogFragment diaFrag) {
        this.dialog = diaFrag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Positions follow the item array built in onCreateDialog: 0 is chat and 1 is board. Any
        // other position is ignored.
        switch(which) {
            case 0:
                this.dialog.chatSelected = isChecked;
                break;
            case 1:
                this.dialog.boardSelected = isChecked;
                break;
            default:
                break;
        }
    }
}
