/*
 * Opens a screen holding DisconnectFacebookFragment, built from whatever extras the starting
 * intent carries.
 */
package com.dorviro.ep.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.profile.DisconnectFacebookFragment;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;

public class DisconnFacebook extends BaseActivity {

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * Puts userId under the "email" extra only when it is not blank, so the fragment may receive
     * no such key.
     */
    public static Intent createIntent(Context ctx, String userId) {
        Intent inten = new Intent(ctx, DisconnFacebook.class);
        if (!CommonUtil.isBlank(userId)) {
            inten.putExtra("email", userId);
        }
        return inten;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(DisconnectFacebookFragment.newInstance(getIntent()
                .getExtras()));
    }

    /**
     * Empty override: an observed ForbiddenEvent causes no action in this activity.
     */
    @Override
    protected void onUserForbidden(@Observes ForbiddenEvent e) {
    }

}
