/*
 * Click handler that starts the FacebookConn activity for a result with request code 1001, which
 * FbConnFragment.onActivityResult matches to record the outcome.
 */
package com.dorviro.ep.ui.comment;

import android.content.Intent;
import android.view.View;

import com.dorviro.ep.activity.FacebookConn;

class FbConnClickListener implements View.OnClickListener {
    final FbConnFragment owner;

    FbConnClickListener(FbConnFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(owner.getActivity().getApplicationContext(), FacebookConn.class), 1001);
    }
}
