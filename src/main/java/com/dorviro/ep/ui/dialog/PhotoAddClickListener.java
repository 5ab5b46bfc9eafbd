/*
 * Maps a tap in the photo menu to a PhotoEvent for camera, library or delete, fired through the
 * fragment's event manager. Positions follow the menu array that PhotoAddDialogFragment chooses.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;

import com.dorviro.ep.ui.event.PhotoEvent;
import com.dorviro.ep.ui.event.PhotoSource;

class PhotoAddClickListener implements DialogInterface.OnClickListener {

    final PhotoAddDialogFragment dialog;

    PhotoAddClickListener(PhotoAddDialogFragment diaFrag) {
        this.dialog = diaFrag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The event is fired before dismiss, while the fragment is still showing.
                this.dialog.evManager.fire(new PhotoEvent(PhotoSource.CAMERA));
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.evManager.fire(new PhotoEvent(PhotoSource.LIBRARY));
                this.dialog.dismiss();
                break;
            case 2:
                // Position 2 fires a delete event only when "is_empty" is false. When it is true,
                // the tap just dismisses the dialog.
                boolean isEmpty = this.dialog.getArguments().getBoolean("is_empty");
                if(isEmpty) {
                    this.dialog.dismiss();
                } else {
                    this.dialog.evManager.fire(new PhotoEvent(PhotoSource.DELETE));
                }
                break;
            // Any other position closes the dialog without firing an event.
            default:
                this.dialog.dismiss();
                break;
        }

    }
}
