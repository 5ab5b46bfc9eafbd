/*
 * Narrows the editor-action callback so subclasses only see done, search or Enter. Key events pass
 * only on ACTION_DOWN, so one press triggers onImeAction once, while a null event, sent for an IME
 * action without a key, also passes.
 */
package com.dorviro.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public abstract class ImeActionListener implements TextView.OnEditorActionListener {
	public abstract boolean onImeAction(TextView view, int actionId, KeyEvent event);

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				return onImeAction(view, actionId, event);
			}

		}
		return false;
	}

}
