/*
 * Text field with a reset button beside it, inflated from one layout. setupViews gives the inner
 * EditText and button ids that depend on this view's own id. It also attaches a watcher that shows
 * the reset button only while there is text, and wires the button to clear the field. The public
 * methods pass straight through to the EditText.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dorviro.ep.R;
import com.dorviro.util.UiUtil;

public class ResetTextView extends LinearLayout {

	EditText editText;
	ImageButton resetButton;

	/**
	 * There are only XML constructors, so the id from the layout is already set when setupViews
	 * reads getId().
	 */
	public ResetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(attrs);
	}

	public ResetTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews(attrs);
	}

	private void setupViews(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.v_reset_textview,
				this, true);

		{
			editText = (EditText) findViewById(R.id.et);
			// give the inner views distinct ids so their state is saved separately
			switch (getId()) {
			case R.id.name_et:
				editText.setId(R.id.et_1);
				break;
			case R.id.email_et:
				editText.setId(R.id.et_2);
				break;
			case R.id.passwd_et:
				editText.setId(R.id.et_3);
				break;
			}
			// Until the first text change, the button keeps whatever visibility the layout gives
			// it.
			editText.addTextChangedListener(new ResetTextWatcher(this));
			
			UiUtil.moveCursorToEndOnFocus(editText);
			editText.setSaveEnabled(true);
		}

		{
			resetButton = (ImageButton) findViewById(R.id.reset_btn);
			// Ids other than the three listed leave the inner views with the ids from the layout.
			switch (getId()) {
			case R.id.name_et:
				resetButton.setId(R.id.reset_btn_1);
				break;
			case R.id.email_et:
				resetButton.setId(R.id.reset_btn_2);
				break;
			case R.id.passwd_et:
				resetButton.setId(R.id.reset_btn_3);
				break;
			}
			resetButton.setOnClickListener(new ResetButtonClickListener(this));
		}

	}
	
	public EditText getEt(){
		return editText;
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setInputType(int inputType) {
		editText.setInputType(inputType);
	}

	public void setText(String text) {
		editText.setText(text);
	}
}
