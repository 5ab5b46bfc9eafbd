/*
 * Builds a custom dialog anchored near the top of the screen, holding one text field and one
 * button, from the argument bundle made by InputDialogBuilder. A text watcher chosen by input type
 * enables the button only for acceptable text. The keyboard's Done action clicks the button, and
 * the button's listener fires the result through the injected event manager. The input and button
 * fields are shared with those helpers and are set in onCreateDialog.
 */
package com.dorviro.ep.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.util.CommonUtil;

import roboguice.event.EventManager;

public class InputDialogFragment extends RoboSherlockDialogFragment {

    /**
     * Set in onCreateDialog and read by the watchers and listeners.
     */
    EditText input;
    Button button;

    @Inject EventManager evManager;

    /**
     * @param builder see {@link InputDialogBuilder}
     */
    public static DialogFragment newInstance(InputDialogBuilder builder) {
        DialogFragment frag = new InputDialogFragment();
        frag.setArguments(builder.toBundle());
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String hint = getArguments().getString("hint");
        String defaultValue = getArguments().getString("default_val");
        String btnLabel = getArguments().getString("btn_label");
        // An input type of TYPE_NULL, which is the builder's default of 0, leaves the type
        // declared in the layout unchanged further down.
        int inputType = getArguments().getInt("input_type", InputType.TYPE_NULL);
        ActionType action = (ActionType)getArguments().getSerializable("action_type");
        int minLength = getArguments().getInt("min_length");
        int maxLength = getArguments().getInt("max_length");
        boolean isSingleLine = getArguments().getBoolean("is_singleline");
        Dialog dialog = new Dialog(getActivity(), R.style.popup);
        dialog.setContentView(R.layout.f_diag_input);
        dialog.getWindow().setGravity(Gravity.TOP);
        // The y offset moves the window down from the top edge by the configured margin.
        dialog.getWindow().getAttributes().y = getResources().getDimensionPixelOffset(R.dimen.input_diag_margin_top);
        ((TextView)dialog.findViewById(R.id.input_diag_desc_tv)).setText(title);
        input = (EditText)dialog.findViewById(R.id.input_diag_et);
        input.setHint(hint);
        // The filter caps both typed and set text at maxLength characters, including the default
        // value set at the end.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new InputEditorActionListener(this));
        if(inputType != InputType.TYPE_NULL) {
            input.setInputType(inputType);
        }

        // The line mode from the arguments is applied only when the type is not one of the
        // password kinds tested here. For password kinds, the layout's own line setup stays.
        if((input.getInputType() & 0x80) != 0x80
                && (input.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                    != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) { //not password type
            if(isSingleLine) {
                input.setSingleLine(true);
            } else {
                input.setSingleLine(false);
                // Multi-line input grows to at most three lines.
                input.setMaxLines(3);
            }
        }
        button = (Button)dialog.findViewById(R.id.input_diag_btn);
        // A blank label falls back to the platform's OK text.
        if(CommonUtil.isBlank(btnLabel)) {
            button.setText(android.R.string.ok);
        } else {
            button.setText(btnLabel);
        }
        // Email inputs get InputValidWatcher, which requires a valid address. Every other type
        // gets MinLengthWatcher, which requires non-blank text of at least minLength characters.
        // For example, with minLength 3, "ab" keeps the button disabled and "abc" enables it.
        if((input.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) { //email type
            input.addTextChangedListener(new InputValidWatcher(this));
        } else {
            input.addTextChangedListener(new MinLengthWatcher(this, minLength));
        }

        button.setOnClickListener(new InputConfirmListener(this, action));

        // The default text is set after the watcher is attached, so the watcher runs once and sets
        // the button state for the starting text. An empty default leaves the button disabled.
        input.setText(defaultValue);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This relies on onCreateDialog having already set input, which a DialogFragment does
        // before onCreateView. Focusing the field and asking for a visible soft input state opens
        // the keyboard as the dialog appears.
        input.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }
}
