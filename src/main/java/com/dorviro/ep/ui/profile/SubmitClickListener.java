/*
 * Login button click handler that calls LoginFragment.submitLogin, which checks the input itself.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    SubmitClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitLogin();
    }

}
