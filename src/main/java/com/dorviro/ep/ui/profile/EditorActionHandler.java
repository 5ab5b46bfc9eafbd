/*
 * Submits the login form from the password field's keyboard action, and is attached in
 * LoginFragment.onViewCreated.
 */
package com.dorviro.ep.ui.profile;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class EditorActionHandler extends ImeActionListener {

    final LoginFragment fragment;

    EditorActionHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onImeAction(TextView v, int actionId, KeyEvent event) {
        // Any action id or key event triggers the submit, and false is returned every time.
        fragment.submitLogin();
        return false;
    }

}
