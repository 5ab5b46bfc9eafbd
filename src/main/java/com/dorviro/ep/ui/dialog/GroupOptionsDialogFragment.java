/*
 * Shows a two-item multi-choice dialog titled with the group name, with chat and board checkboxes
 * started from the argument values. GroupOptionsChoiceListener updates the two selection fields as
 * boxes are toggled, and GroupOptionsConfirmListener fires them on OK. Instances must come from
 * newInstance so that the arguments exist.
 */
package com.dorviro.ep.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;
import com.google.inject.Inject;
import com.dorviro.ep.R;

import roboguice.event.EventManager;

public class GroupOptionsDialogFragment extends RoboSherlockDialogFragment {

    /**
     * These hold the current checkbox states and are shared with the choice and confirm listeners.
     * They are reset from the arguments each time the dialog is built.
     */
    boolean chatSelected;
    boolean boardSelected;

    @Inject EventManager evManager;

    public static GroupOptionsDialogFragment newInstance(GroupOptions options) {
        GroupOptionsDialogFragment frag = new GroupOptionsDialogFragment();
        // The arguments come from GroupOptions.toBundle, whose keys are read by onCreateDialog and
        // by the confirm listener.
        frag.setArguments(options.toBundle());
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This order fixes the positions the choice listener switches on: 0 is chat and 1 is
        // board.
        String[] groupOptions = { getString(R.string.label_menu_group_chat),
                getString(R.string.label_menu_group_board) };
        chatSelected = getArguments().getBoolean(GroupOptions.chatOnKey);
        boardSelected = getArguments().getBoolean(GroupOptions.boardOnKey);
        return new AlertDialog.Builder(getActivity()).setMultiChoiceItems(groupOptions, new boolean[] {chatSelected, boardSelected},
                new GroupOptionsChoiceListener(this))
                .setPositiveButton(android.R.string.ok, new GroupOptionsConfirmListener(this))
                .setTitle(getArguments().getString("group_name")).create();
    }
}
