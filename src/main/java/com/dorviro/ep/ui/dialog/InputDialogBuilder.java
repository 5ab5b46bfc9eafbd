/*
 * Collects the settings of a text-input dialog and flattens them into the argument Bundle that
 * InputDialogFragment reads back, key by key, in onCreateDialog. The constructors set the title,
 * action and length limits. The public fields can be changed afterwards, before toBundle is
 * called.
 */
package com.dorviro.ep.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.util.CommonUtil;

public class InputDialogBuilder {

    public String title;
    public String hint;
    public String defaultValue;
    public String buttonLabel;
    public int inputType;
    /**
     * For non-email inputs, the minimum length decides when the confirm button becomes enabled.
     * The maximum length caps the text through a length filter.
     */
    private int minLength;
    private int maxLength;
    public ActionType actionType;
    /**
     * When false, the field may grow to three lines. Neither setting is applied to the password
     * types that the fragment tests for.
     */
    public boolean singleLine = true;
    public Bundle extras;

    public InputDialogBuilder(Context ctx, int titleRes, ActionType actionType, int minLength, int maxLength) {
        this(ctx.getString(titleRes), actionType, minLength, maxLength);
    }

    public InputDialogBuilder(String title, ActionType actionType, int minLength, int maxLength) {
        this.title = title;
        this.actionType = actionType;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public Bundle toBundle() {
        Bundle bundle = CommonUtil.bundleOf(new String[]{"title", title, "hint", hint, "default_val", defaultValue, "btn_label",
                buttonLabel});
        bundle.putSerializable("action_type", actionType);
        bundle.putInt("input_type", inputType);
        bundle.putInt("min_length", minLength);
        bundle.putInt("max_length", maxLength);
        bundle.putBoolean("is_singleline", singleLine);
        // Extras are merged flat into the same bundle, so an extra whose key equals one of the
        // fixed keys above replaces that value.
        if(null != extras) {
            bundle.putAll(extras);
        }
        return bundle;
    }
}
