/*
 * Text watcher shared by the email and password fields that re-evaluates the enabled state of the
 * login controls on every change.
 */
package com.dorviro.ep.ui.profile;

import com.dorviro.util.SimpleTextWatcher;

class InputWatcher extends SimpleTextWatcher {

    final LoginFragment fragment;

    InputWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateSubmitState();
    }

}
