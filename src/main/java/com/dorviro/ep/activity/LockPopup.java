package com.dorviro.ep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.ep.model.GcmData;

/**
 * Popup shown over the lock screen for a push (GCMIntentService, extra "gcm_data"). Close dismisses
 * it; open goes to the push's target. A push that comes while it is on top replaces the message.
 */
public class LockPopup extends BaseActivity {

	GcmData pushMessage;

	TextView messageView;

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.v_push_poup;
	}

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		messageView = (TextView) findViewById(R.id.popup_tv);

		// The layout holds only the message, so the buttons are added below it.
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.addView(createButton(R.id.close_btn, R.string.label_btn_push_popup_close),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(createButton(R.id.view_btn, R.string.label_btn_push_popup_open),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		((LinearLayout) messageView.getParent()).addView(buttons);

		findViewById(R.id.close_btn).setOnClickListener(new LockPopupCloseListener(this));
		findViewById(R.id.view_btn).setOnClickListener(new LockPopupShortcutListener(this));

		showMessage();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The shortcut listener passes on getIntent()'s extras, so they must be the new push's.
		setIntent(intent);
		showMessage();
	}

	private Button createButton(int id, int textRes) {
		Button button = new Button(this);
		button.setId(id);
		button.setText(textRes);
		return button;
	}

	private void showMessage() {
		pushMessage = (GcmData) getIntent().getSerializableExtra("gcm_data");
		messageView.setText(pushMessage.message);
	}

}
