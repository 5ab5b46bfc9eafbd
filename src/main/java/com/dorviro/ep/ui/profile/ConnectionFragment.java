/*
 * Entry screen offering login, signup and Facebook connect. The login and signup buttons open
 * their activities directly. The Facebook button starts FacebookConn for a result under request
 * code 1001, and onActivityResult routes the returned FacebookConnResult to a background
 * LoginTask, to the gateway, or to Signup. Task start and finish events observed through RoboGuice
 * drive the progress display, and a finished TASK_PROCESS_LOGIN sends the user on to the gateway.
 */
package com.dorviro.ep.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.ServerEnvironment;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.signup.Login;
import com.dorviro.ep.activity.signup.Signup;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model2.FacebookConnResult;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class ConnectionFragment extends StateFragment implements View.OnClickListener {

	@InjectView(R.id.conn_fb_btn)
	View facebookButton;
	@InjectView(R.id.login_btn)
	View loginButton;
	@InjectView(R.id.signup_btn)
	View signupButton;

	/**
	 * Reports the fixed screen path "/home" for this fragment.
	 */
	@Override
	public String b() {
		return "/home";
	}

	/**
	 * Runs the login in a LoginTask tagged TASK_PROCESS_LOGIN, so its start and finish events
	 * reach onPrepareTask and onTaskFinished below.
	 */
	private void loginWithFacebook(FacebookConnResult fbInfo) {
		new LoginTask(this, getActivity(), TaskType.TASK_PROCESS_LOGIN, fbInfo).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 must match the request code passed to startActivityForResult in onClick; results
		// for any other request code are ignored.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				// Only a RESULT_OK reply is read, and it must carry a FacebookConnResult under
				// "facebook_info".
				FacebookConnResult fbInfo = (FacebookConnResult) data.getSerializableExtra("facebook_info");

				// facebook user already signed up
				if (fbInfo.isSignedupFbUser()) {
					loginWithFacebook(fbInfo);
				} else if (AppPrefs.isLoggedIn(getActivity())) {
					// Reached when the Facebook account has no signed-up user but the app already
					// holds a login; it goes straight to the gateway with no extra data.
					AppSession.gotoGateway(getActivity(), null);
				}
				// user not exists
				else {
					// Otherwise the Facebook info is handed to Signup under the same
					// "facebook_info" key.
					Intent intent = new Intent(getActivity(), Signup.class);
					intent.putExtra("facebook_info", fbInfo);
					startActivity(intent);
				}
			}
			// user cancel
			else {
				// Any result other than RESULT_OK, such as the user backing out, is only logged.
				Log.w("episode", "ConnectionF.onActivityResult: failed to get facebook accesstoken");
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity against the injected views; a click from any other
		// view does nothing.
		if (v == loginButton) {
			startActivity(new Intent(getActivity().getApplicationContext(), Login.class));
		} else if (v == signupButton) {
			startActivity(new Intent(getActivity().getApplicationContext(), Signup.class));
		} else if (v == facebookButton) {
			Intent intent = new Intent(getActivity().getApplicationContext(), FacebookConn.class);
			startActivityForResult(intent, 1001);
		}
	}

	/**
	 * Both the Facebook connect task and the login task show progress under TASK_FB_CONN, so one
	 * indicator covers the whole chain.
	 */
	private void onPrepareTask(@Observes TaskStartedEvent ev) {
		if (ev.taskType == TaskType.TASK_FB_CONN || ev.taskType == TaskType.TASK_PROCESS_LOGIN) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.showTaskProgress(TaskType.TASK_FB_CONN, false);
		}
	}

	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		// Only login completion is handled; the progress is hidden before moving to the gateway,
		// whatever the event's success flag says.
		if (event.taskType == TaskType.TASK_PROCESS_LOGIN) {
			getMainActivity().hideProgress();

			AppSession.gotoGateway(getActivity(), null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.f_connection_main_content, container, false);

		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super.onViewCreated runs first, and the @InjectView fields are used only after it.
		super.onViewCreated(view, savedInstanceState);

		loginButton.setOnClickListener(this);
		signupButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		Button signupBtn;
		// In the DEV server environment the signup button shows "signup(dev)" instead of its
		// normal label; this cast requires the signup_btn view to be a Button.
		if (EpisodeApplication.settings.getEnvironment() == ServerEnvironment.DEV) {
			signupBtn = (Button) signupButton;
			signupBtn.setText("signup(dev)");
		}
	}
}
