/*
 * Runs a Facebook login and then connects the result to the account. On its first start it calls
 * facebookLogin.a with the configured permissions. a(Bundle) stores the token fields and runs
 * FbConnectTask, or finishes if the token is blank. Task events show and hide progress. On success
 * it starts contact sync when logged in and returns RESULT_OK with "fb_token" and "facebook_info".
 * Errors either retry the login, when raised while onActivityResult forwards data, or show a toast
 * and finish.
 */
package com.dorviro.ep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.dorviro.ep.AppConstants;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.contacts.ContactsSyncService;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model2.FacebookConnResult;
import com.dorviro.ep.task.FbConnectTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;

public class FacebookConn extends BaseActivity implements com.b.a.e {

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * True only while onActivityResult forwards data to facebookLogin, letting handleFacebookError
     * retry instead of giving up.
     */
    private boolean inAuthResult = false;
    /**
     * Makes onStart begin the login once per instance. It is not saved, so a recreated activity
     * starts again.
     */
    private boolean firstStart = true;

    private com.b.a.c facebookLogin;

    /**
     * Filled by a(Bundle) and carried across recreation through onSaveInstanceState and onCreate.
     */
    private String accessToken;
    private String expiresIn;

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Ignores events from other task types. On failure it shows a toast and finishes without
     * setting a result.
     */
    private void onTaskFinished(@Observes TaskFinishedEvent e) {
        if (e.taskType == TaskType.TASK_FB_CONN) {
            hideProgress();
            if (e.isSuccess()) {
                if (AppPrefs.isLoggedIn(getApplicationContext())) {
                    Intent i = new Intent(getApplicationContext(), ContactsSyncService.class);
                    startService(i);
                }
                FacebookConnResult myBindingData = (FacebookConnResult) e.result;
                setResult(
                        RESULT_OK,
                        new Intent().putExtra("fb_token", facebookLogin.b()).putExtra(
                                "facebook_info", myBindingData));
                finish();
            } else {
                UiHelper.showToastRes(R.string.toast_api_error);
                finish();
            }
        }
    }

    private void onTaskPreprae(@Observes TaskStartedEvent e) {
        if (e.taskType == TaskType.TASK_FB_CONN) {
            showProgress();
        }
    }

    /**
     * A retry that throws again is logged and ends the activity, so the retry cannot loop through
     * this catch.
     */
    private void handleFacebookError() {
        if (inAuthResult) {
            try {
                loginWithFacebook();
            } catch (Throwable ex) {
                UiHelper.showToastRes(R.string.toast_api_error);
                Log.w("episode", "FacebookConn.handleError:", ex);
                finish();
            }
        } else {
            UiHelper.showToastRes(R.string.toast_api_error);
            finish();
        }
    }

    @Override
    public void a(Bundle values) {
        if (Log.isLoggable("episode", Log.DEBUG)) {
            Log.d("episode", "FacebookConn.onComplete:");
        }
        this.accessToken = values.getString("access_token");
        this.expiresIn = values.getString("expires_in");

        if (CommonUtil.isBlank(accessToken)) {
            UiHelper.showToastRes(R.string.toast_api_error);
            finish();
        } else {
            FbConnectTask task = new FbConnectTask(this, this.facebookLogin.b());
            task.execute();
        }
    }

    @Override
    public void a(com.b.a.b e) {
        Log.w("episode", "FacebookConn.onError:", e);
        handleFacebookError();
    }

    @Override
    public void a(com.b.a.f e) {
        Log.w("episode", "FacebookConn.onFacebookError:", e);
        handleFacebookError();
    }

    private void loginWithFacebook() {
        // Uses the same four-argument call, with -1, as the non-enabled branch of onStart.
        this.facebookLogin.a(this, AppConstants.facebookPermissions, -1, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag brackets only the forwarding call, so errors reported later see it as false.
        this.inAuthResult = true;
        this.facebookLogin.a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        this.inAuthResult = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Log.isLoggable("episode", Log.DEBUG)) {
            Log.d("episode", "FacebookConn.onCreate:");
        }
        // Window features must be requested before content is added, hence this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.accessToken = savedInstanceState.getString("access_token");
            this.expiresIn = savedInstanceState.getString("expires_in");
        }

        // A new session object is built from the stored info on every create, including
        // recreation.
        this.facebookLogin = AppSession.createFbSession(AppPrefs
                .getFbInfo(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PendingNavigation.isGatewayRequested()) {
            AppSession.gotoGateway(this, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("access_token", this.accessToken);
        outState.putString("expires_in", this.expiresIn);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, unlike the login below, which firstStart guards.
        com.b.a.o.a(this.getApplicationContext());

        if (firstStart) {
            // The settings flag chooses between the three-argument call and the four-argument call
            // that loginWithFacebook also uses.
            if (EpisodeApplication.settings.isEnabled()) {
                this.facebookLogin.a(this, AppConstants.facebookPermissions, this);
            } else {
                this.facebookLogin.a(this, AppConstants.facebookPermissions, -1, this);
            }
            firstStart = false;
        }

    }

    @Override
    public void a() {
        finish();

    }

    @Override
    protected void onUserForbidden(@Observes ForbiddenEvent e) {
        // A forbidden error on route "connect_facebook" ends this screen with a warning. Any other
        // forbidden error sends the user to the gateway.
        if (e.error instanceof EpRestApiError
                && ((EpRestApiError) e.error).getErrorInfo().getRoute()
                        .equals("connect_facebook")) {
            UiHelper.showInfoToastRes(R.string.toast_warn_fb_alreay_conn_to_other_account);
            hideProgress();
            finish();
        } else {
            UiHelper.showInfoToastRes(R.string.toast_warn_wrong_access);
            AppSession.gotoGateway(this, null);
        }

    }
}
