/*
 * Click handler for the login screen's forget link that starts the ForgetPasswd activity through
 * the fragment, using the fragment's activity as the Intent context.
 */
package com.dorviro.ep.ui.profile;

import android.content.Intent;
import android.view.View;

import com.dorviro.ep.activity.signup.ForgetPasswd;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ForgetPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ForgetPasswd.class));
    }

}
