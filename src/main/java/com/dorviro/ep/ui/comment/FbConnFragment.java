/*
 * Shows a Facebook connect button and closes the screen once the connection succeeds. A click
 * starts the connect activity through FbConnClickListener. For request 1001, onActivityResult
 * stores success in fbConnected. When that activity returns and the fragment resumes, onResume
 * fires a BackEvent to leave the screen.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.ui.event.BackEvent;
import com.dorviro.ep.ui.profile.StateFragment;

import roboguice.event.EventManager;
import roboguice.util.Ln;

public class FbConnFragment extends StateFragment {
    boolean fbConnected = false;
    @Inject
    EventManager evManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_group_invite_fb_conn, container, false);
        root.findViewById(R.id.conn_fb_btn).setOnClickListener(new FbConnClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked here because Android delivers the activity result before onResume
        // runs when the connect activity returns.
        if (fbConnected) {
            evManager.fire(new BackEvent());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. A failed or cancelled connect clears the flag, so the
        // screen stays open.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                fbConnected = true;
                Ln.d("LoginTitle.onActivityResult: fb login success.");
            } else {
                fbConnected = false;
                Log.w("episode", "FbConnF.onActivityResult: failed to get facebook accesstoken");
            }
        }
    }
}
