/*
 * Shows a list menu for adding a photo. It picks one of two item arrays by the "is_empty" flag set
 * in newInstance, and PhotoAddClickListener reads the same flag to decide whether the third item
 * deletes.
 */
package com.dorviro.ep.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;
import com.google.inject.Inject;
import com.dorviro.ep.R;

import roboguice.event.EventManager;

public class PhotoAddDialogFragment extends RoboSherlockDialogFragment {

    @Inject EventManager evManager;

    public static PhotoAddDialogFragment newInstance(boolean empty) {
        PhotoAddDialogFragment frag = new PhotoAddDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_empty", empty);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Whichever array is chosen, PhotoAddClickListener maps its positions as 0 camera, 1
        // library and 2 delete-or-close.
        int menuRes = getArguments().getBoolean("is_empty") ? R.array.photo_add_option_empty : R.array.photo_add_option_non_empty;
        return new AlertDialog.Builder(getActivity()).setItems(menuRes, new PhotoAddClickListener(this)).create();
    }
}
