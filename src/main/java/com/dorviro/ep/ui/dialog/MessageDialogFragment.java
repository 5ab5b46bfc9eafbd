/*
 * Shows either a one-button alert or a two-button confirm dialog, chosen by the "is_alert"
 * argument, which only newAlertInstance sets. The alert's OK goes to ConfirmClickListener, which
 * fires an ActionBundleEvent unless no action was given. The confirm's OK goes to OkClickListener,
 * which fires an ActionWithFlagEvent with true. Its Cancel button cancels the dialog through
 * DismissClickListener, and CancelListener is set as the cancel listener, firing the same event
 * with false. Each listener fires through the injected evManager.
 */
package com.dorviro.ep.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;
import com.google.inject.Inject;
import com.dorviro.ep.ui.event.ActionType;

import roboguice.event.EventManager;

public class MessageDialogFragment extends RoboSherlockDialogFragment {

    /**
     * Injected rather than set by the factories. The click listeners read it through their
     * fragment reference when a button is pressed.
     */
    @Inject EventManager evManager;

    private Dialog buildAlertDialog() {
        String msg = getArguments().getString("msg");
        ActionType action = (ActionType)getArguments().getSerializable("action_name");
        // Extras are stored as a Parcelable under "extra" and cast back to Bundle here and in
        // buildConfirmDialog.
        Bundle extras = (Bundle)getArguments().getParcelable("extra");
        return new AlertDialog.Builder(getActivity()).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, action, extras)).create();
    }

    public static MessageDialogFragment newAlertInstance(String msg, ActionType action, Bundle extras) {
        MessageDialogFragment frag = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putSerializable("action_name", action);
        // Only alerts store this flag. Confirm instances fall back to the false default in
        // onCreateDialog.
        args.putBoolean("is_alert", true);
        args.putParcelable("extra", extras);
        frag.setArguments(args);
        return frag;
    }

    public static MessageDialogFragment newConfirmInstance(String msg, ActionType action, Bundle extras, String okButtonLabel) {
        MessageDialogFragment frag = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putSerializable("action_name", action);
        // Used as the positive button's text in buildConfirmDialog.
        args.putString("ok_btn", okButtonLabel);
        args.putParcelable("extra", extras);
        frag.setArguments(args);
        return frag;
    }

    private Dialog buildConfirmDialog() {
        ActionType action = (ActionType)getArguments().getSerializable("action_name");
        Bundle extras = (Bundle)getArguments().getParcelable("extra");
        String msg = getArguments().getString("msg");
        String okButtonLabel = getArguments().getString("ok_btn");
        return new AlertDialog.Builder(getActivity()).setPositiveButton(okButtonLabel, new OkClickListener(this, action, extras))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                .setOnCancelListener(new CancelListener(this, action, extras))
                .setMessage(msg).create();
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Both builders read their arguments fresh, so the dialog is rebuilt the same way whenever
	    // onCreateDialog runs.
	    boolean isAlert = getArguments().getBoolean("is_alert", false);
	    return isAlert ? buildAlertDialog() : buildConfirmDialog();
	}
}
