/*
 * Indeterminate loading dialog that fires a TaskCancelEvent for the task it was created with when
 * the user cancels it. The task is kept in the fragment arguments and read back lazily on the
 * first cancel.
 */
package com.dorviro.ep.ui.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.TaskCancelEvent;
import com.dorviro.util.UiUtil;

import roboguice.event.EventManager;

public class LoadingDialog extends RoboSherlockDialogFragment {

    /**
     * Filled from the arguments on the first cancel, and stays null if no arguments were set.
     */
    private TaskType task = null;

    @Inject
    private EventManager evManager;

    public static LoadingDialog newInstance(TaskType task) {
        LoadingDialog dialog = new LoadingDialog();
        // A null task sets no arguments, so cancelling this dialog fires nothing.
        if (task != null) {
            Bundle args = new Bundle();
            args.putSerializable("task_type", task);
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The key must match the one written in newInstance.
        if (task == null && getArguments() != null) {
            task = (TaskType) getArguments().getSerializable("task_type");
        }
        if (task != null) {
            evManager.fire(new TaskCancelEvent(task));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.loading));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only delegates, because the dialog itself comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any open soft keyboard each time the dialog resumes.
        UiUtil.hideKeyboard(getActivity(), getView());
    }
}
