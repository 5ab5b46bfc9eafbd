/*
 * Collects name, email, password and profile photo for a signup flow hosted by the Signup
 * activity, whose SignupInfo route picks between EMAIL, which uses all three fields, and FACEBOOK,
 * which uses the name only. The next menu item, the next button and the editor DONE action all
 * funnel into submitSignup. That method validates locally, then either starts EmailCheckTask or
 * goes straight to handleEmailCheck. The check's outcome returns through the observed task events,
 * and a free email is saved into SignupInfo before the activity shows phone input. Typed text
 * survives recreation through the instance-state bundle and savedValues.
 */
package com.dorviro.ep.ui.phone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.MarketStore;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.signup.Signup;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.model.UrlPhoto;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.model.SignupRoute;
import com.dorviro.ep.task.EmailCheckTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.PhotoPickerFragment;
import com.dorviro.ep.ui.view.ResetTextView;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class SignupInfoFragment extends PhotoPickerFragment
{
	@InjectView(R.id.name_et)
	private ResetTextView nameInput;
	@InjectView(R.id.email_et)
	private ResetTextView emailInput;
	@InjectView(R.id.passwd_et)
	private ResetTextView passwordInput;
	/**
	 * Package-private so FacebookImageCallback can set the drawable when an async load finishes.
	 */
	@InjectView(R.id.profile_iv)
	ImageView profileImage;
	@InjectView(R.id.next_btn)
	private View nextButton;
	@InjectView(R.id.eula_link)
	private TextView eulaLink;

	/**
	 * Null until onCreateOptionsMenu runs. updateNextButton and SubmitEditorActionListener check
	 * it before use, and the email-check handlers hide and reshow it.
	 */
	MenuItem nextMenuItem;

	/**
	 * Holds values restored from the bundle in onActivityCreated until onResume applies and clears
	 * them; empty means nothing is pending.
	 */
	private HashMap<String, String> savedValues = new HashMap<String, String>();
	/**
	 * Chosen in onResume and read by FocusKeyboardTask when the posted task runs.
	 */
	View focusTarget;

	public SignupInfoFragment()
	{
		setHasOptionsMenu(true);
	}

	/**
	 * True arrives when the email is free, or directly for the FACEBOOK route; the form is then
	 * copied into SignupInfo before the activity moves on. False reshows the next item that
	 * onTaskPrepare hid and returns focus to the email field.
	 */
	private void handleEmailCheck(boolean success)
	{
		if (success)
		{
			saveToSignupData();
			((Signup) getActivity()).showPhoneInput();
		}
		else
		{
			nextMenuItem.setVisible(true);
			UiHelper.showInfoToastRes(R.string.toast_warn_signup_email_occupied);
			emailInput.requestFocus();
		}
	}

	/**
	 * Runs on every observed ScreenEvent, whatever its contents, redrawing the photo from
	 * getImageInfo() and re-evaluating the next controls.
	 */
	private void onPhotoInfoChagned(@Observes ScreenEvent event)
	{
		updateProfileImage();
		updateNextButton();
	}

	private void setupEulaLink()
	{
		// One store setting hides the link. Every other store gets the string resource parsed as
		// HTML, with LinkMovementMethod so its anchors respond to taps.
		if (EpisodeApplication.settings.getStore() == MarketStore.NAVER)
		{
			eulaLink.setVisibility(View.GONE);
		}
		else
		{
			eulaLink.setText(Html.fromHtml(getString(R.string.info_signup_eula_link)));
			eulaLink.setMovementMethod(LinkMovementMethod.getInstance());
			eulaLink.setLinksClickable(true);
		}

	}

	/**
	 * Loads saved SignupInfo first. It then fills the email from a device account only when the
	 * field is still blank and the route is EMAIL, so an email loaded from SignupInfo is kept.
	 */
	private void prefillEmail()
	{
		loadFromSignupData();
		if (CommonUtil.isBlankText(emailInput.getText())
				&& ((Signup) getActivity()).getSignupInfoCopy().getSignupRoute() == SignupRoute.EMAIL)
		{
			emailInput.setText(findAccountEmail());
		}
	}

	private void setupEditTexts()
	{
		// One watcher serves all three fields, so any edit re-runs updateNextButton.
		FormTextWatcher listener = new FormTextWatcher(this);
		EditText nameEt = nameInput.getEt();
		// Length caps are 30 characters for the name, 50 for the email and 30 for the password.
		nameEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		nameEt.addTextChangedListener(listener);
		nameEt.setHint(R.string.hint_name);
		nameEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		// NEXT on name and email moves to the following field. The password uses DONE, which
		// SubmitEditorActionListener treats as submit.
		nameEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		nameEt.setSingleLine();

		EditText emailEt = emailInput.getEt();
		emailEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		emailEt.addTextChangedListener(listener);
		emailEt.setHint(R.string.hint_email);
		emailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		emailEt.setSingleLine();

		EditText passwordEt = passwordInput.getEt();
		passwordEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		passwordEt.addTextChangedListener(listener);
		passwordEt.setHint(R.string.hint_passwd);
		passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Set after the password input type so the field keeps the default font instead of the one
		// that input type selects.
		passwordEt.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Returns the name of the first account, in AccountManager's order, that fully matches
	 * Patterns.EMAIL_ADDRESS, or null when none does. Accounts whose names are not addresses are
	 * skipped.
	 */
	private String findAccountEmail()
	{
		String emailFound = null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager accountMgr = AccountManager.get(getActivity());
		Account[] accounts = accountMgr.getAccounts();

		for (Account account : accounts)
		{
			if (emailPattern.matcher(account.name).matches())
			{
				emailFound = account.name;
				break;
			}
		}
		return emailFound;
	}

	/**
	 * A blank path shows the placeholder. A Facebook-flagged path is fetched asynchronously
	 * through UrlPhoto with the main handler and FacebookImageCallback. Any other path is decoded
	 * synchronously from the local file.
	 */
	private void updateProfileImage()
	{
		PhotoInfo imgInfo = getImageInfo();
		if (!CommonUtil.isBlankText(imgInfo.photoPath))
		{
			if (imgInfo.isFacebookImg)
			{
				new UrlPhoto(imgInfo.photoPath, ImageType.PROFILE_ME).loadBitmapDrawable(getActivity(), EpisodeApplication
						.getMainHandler(), new FacebookImageCallback(this));
			}
			else
			{
				profileImage
						.setImageBitmap(ImageUtil.loadImage(getActivity(), new File(imgInfo.photoPath)));
			}
		}
		else
		{
			profileImage.setImageResource(R.drawable.photo_icon_2);
		}
	}

	/**
	 * A null SignupInfo leaves the form untouched. Otherwise the photo flag, path and key become
	 * the picker's PhotoInfo and the image redraws before the three text fields are filled.
	 */
	private void loadFromSignupData()
	{
		SignupInfo info = ((Signup) getActivity()).getSignupInfoCopy();
		if (info != null)
		{
			PhotoInfo imgInfo;

			// Both branches copy the same path and temp image key; only the Facebook flag differs.
			if (info.isFbImage())
			{
				imgInfo = new PhotoInfo(true, info.getImgPath());
				imgInfo.setPhotoKey(info.getTempImg());
			}
			else
			{
				imgInfo = new PhotoInfo(false, info.getImgPath());
				imgInfo.setPhotoKey(info.getTempImg());
			}

			setImageInfo(imgInfo);
			updateProfileImage();

			nameInput.setText(info.getName());
			passwordInput.setText(info.getPasswd());
			emailInput.setText(info.getEmail());
		}
	}

	/**
	 * Mirror of loadFromSignupData: writes the three fields and the picker's photo flag, path and
	 * key into the SignupInfo returned by getSignupInfoCopy().
	 */
	private void saveToSignupData()
	{
		SignupInfo info = ((Signup) getActivity()).getSignupInfoCopy();
		info.setName(nameInput.getText());
		info.setPasswd(passwordInput.getText());
		info.setEmail(emailInput.getText());
		PhotoInfo imgInfo = getImageInfo();
		info.setFbImage(imgInfo.isFacebookImg);
		info.setImgPath(imgInfo.photoPath);
		info.setTempImg(imgInfo.getPhotoKey());
	}

	/**
	 * Returns "/email_signup" for the EMAIL route and "/fb_signup" for any other route. Returns
	 * null while detached or when there is no SignupInfo.
	 */
	@Override
	public String getScreenName()
	{
		if (getActivity() == null)
		{
			return null;
		}
		else
		{
			SignupInfo info = ((Signup) getActivity()).getSignupInfoCopy();
			if (info != null)
			{
				if (info.getSignupRoute() == SignupRoute.EMAIL)
				{
					return "/email_signup";
				}
				else
				{
					return "/fb_signup";
				}
			}
			return null;
		}
	}

	/**
	 * Sets the next item and button together. EMAIL needs all three fields non-blank, and FACEBOOK
	 * needs only the name. A missing SignupInfo or any other route leaves both disabled. Does
	 * nothing until the menu item exists and the fragment is attached.
	 */
	public void updateNextButton()
	{
		boolean enabled = false;
		if (nextMenuItem != null && getActivity() != null)
		{
			SignupInfo info = ((Signup) getActivity()).getSignupInfo();
			if (info != null)
			{
				switch (info.getSignupRoute())
				{
					case EMAIL:
						enabled = !CommonUtil.isBlankText(nameInput.getText())
								&& !CommonUtil.isBlankText(passwordInput.getText())
								&& !CommonUtil.isBlankText(emailInput.getText());
						break;
					case FACEBOOK:
						enabled = !CommonUtil.isBlankText(nameInput.getText());
						break;
				}
			}
			nextMenuItem.setEnabled(enabled);
			nextButton.setEnabled(enabled);
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. Every route needs a name.
	 * Routes other than FACEBOOK also need a name of at least 2 characters, a password of at least
	 * 5 and a valid email. For example, EMAIL with name "Al" and password "abcd" stops at the
	 * password check, asking for 5.
	 */
	protected void submitSignup()
	{
		SignupRoute route = ((Signup) getActivity()).getSignupInfo().getSignupRoute();

		if (nameInput.getText().length() < 1)
		{
			UiHelper.showInfoToastRes(R.string.warn_signup_name_empty);
			return;
		}

		if (route != SignupRoute.FACEBOOK)
		{
			if (nameInput.getText().length() < 2)
			{
				UiHelper.showInfoToast(getString(R.string.warn_signup_name_length, 2));
				return;
			}

			if (passwordInput.getText().length() < 5)
			{
				UiHelper.showInfoToast(getString(R.string.warn_signup_passwd_length, 5));
				return;
			}

			if (!CommonUtil.isEmailAddress(emailInput.getText().toString()))
			{
				UiHelper.showInfoToastRes(R.string.warn_email_format_invalid);
				return;
			}
		}

		// Only routes other than FACEBOOK check the email remotely, and the result returns through
		// onTaskFinisehd.
		if (route != SignupRoute.FACEBOOK)
		{
			new EmailCheckTask(getActivity(), emailInput.getText()).execute();
		}
		else
		{
			handleEmailCheck(true);
		}
	}

	@Override
	public CropOptions createCropOptions()
	{
		return new CropOptions(true, 1, 1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// A single listener is attached to whichever field is last visible for the route.
		SubmitEditorActionListener submitListener = new SubmitEditorActionListener(this);
		if (getActivity() != null && ((Signup) getActivity()).getSignupInfo() != null)
		{
			// FACEBOOK hides password and email, so the name field becomes last and its DONE
			// action submits.
			if (((Signup) getActivity()).getSignupInfo().getSignupRoute() == SignupRoute.FACEBOOK)
			{
				passwordInput.setVisibility(View.GONE);
				emailInput.setVisibility(View.GONE);
				nameInput.getEt().setImeOptions(EditorInfo.IME_ACTION_DONE);
				nameInput.getEt().setOnEditorActionListener(submitListener);
			}
			else
			{
				passwordInput.getEt().setOnEditorActionListener(submitListener);
			}
		}

		// The "email" key marks a bundle written by onSaveInstanceState. Its values wait in
		// savedValues for onResume, and prefilling from SignupInfo and accounts is skipped.
		if (savedInstanceState != null && savedInstanceState.containsKey("email"))
		{
			String[] keys = { "passwd", "name", "email" };
			for (String key : keys)
			{
				savedValues.put(key, savedInstanceState.getString(key));
			}
		}
		else
		{
			prefillEmail();
		}

	}

	@Override
	public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, com.actionbarsherlock.view.MenuInflater inflater)
	{
		// Adds the next item under R.id.menu_check, the id that onOptionsItemSelected routes to
		// submitSignup.
		nextMenuItem = menu.add(Menu.NONE, R.id.menu_check, 1, R.string.label_btn_next);
		nextMenuItem.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS
				| com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
		// Earlier updateNextButton calls returned early because the item did not exist; this
		// applies the current state to it.
		updateNextButton();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.f_signup_info, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_check:
				submitSignup();
				return true;
			default:
				// Other items return false so other handlers can take them.
				return false;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Applies the restored values once, then clears them so later resumes keep what the user
		// has typed since.
		if (!savedValues.isEmpty())
		{
			passwordInput.setText(savedValues.get("passwd"));
			emailInput.setText(savedValues.get("email"));
			nameInput.setText(savedValues.get("name"));
			savedValues.clear();
		}

		ResetTextView[] textEdits = { nameInput, passwordInput, emailInput };
		// move to end
		for (ResetTextView textEdit : textEdits)
		{
			textEdit.getEt().setSelection(textEdit.getText().length());
		}

		// Focus goes to the first blank field in name, password, email order, or to the name when
		// all are filled. For example, a filled name with a blank password focuses the password.
		boolean anyBlank = false;
		for (ResetTextView textEdit : textEdits)
		{
			if (CommonUtil.isBlankText(textEdit.getText()))
			{
				focusTarget = textEdit.getEt();
				anyBlank = true;
				break;
			}
		}
		if (!anyBlank)
		{
			focusTarget = nameInput.getEt();
		}
		// Posted to the main handler, so focus and keyboard are requested after this callback
		// returns.
		EpisodeApplication.getMainHandler().post(new FocusKeyboardTask(this));

		// Redrawn on each resume from the picker's current image info.
		updateProfileImage();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Values are written only while the fragment is visible. The "email" key is what
		// onActivityCreated checks for.
		if (isVisible())
		{
			outState.putString("name", nameInput.getText().toString());
			outState.putString("passwd", passwordInput.getText().toString());
			outState.putString("email", emailInput.getText().toString());
		}
	}

	/**
	 * Reacts only to the email duplication check, hiding progress first. A successful task's
	 * result is cast to Boolean and passed to handleEmailCheck. A failed task reshows the next
	 * item with an API error toast.
	 */
	public void onTaskFinisehd(@Observes TaskFinishedEvent event)
	{
		if (event.taskType == TaskType.TASK_EMAIL_DUPLCIATION_CHECK)
		{
			getMainActivity().hideProgress();
			if (event.isSuccess())
			{
				handleEmailCheck((Boolean) event.result);
			}
			else
			{
				nextMenuItem.setVisible(true);
				UiHelper.showToastRes(R.string.toast_api_error);
			}
		}
	}

	/**
	 * Hides the next item when the email check starts. onTaskFinisehd or handleEmailCheck reshows
	 * it unless the email turns out free.
	 */
	public void onTaskPrepare(@Observes TaskStartedEvent event)
	{
		if (event.taskType == TaskType.TASK_EMAIL_DUPLCIATION_CHECK)
		{
			nextMenuItem.setVisible(false);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Fields are configured and listeners attached here, before onActivityCreated applies
		// route-specific visibility and editor actions.
		setupEditTexts();
		profileImage.setOnClickListener(new ProfileImageClickListener(this));
		nextButton.setOnClickListener(new NextButtonClickListener(this));
		setupEulaLink();
	}
}
