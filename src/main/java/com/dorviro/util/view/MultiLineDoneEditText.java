package com.dorviro.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Sometimes you need to turn off the android:singleLine property of an EditText,
 * but you also need the “Done” button controlling the input method to work. Here
 * is a simple solution to solve that problem.
 */
public class MultiLineDoneEditText extends EditText {

	public MultiLineDoneEditText(Context ctx, AttributeSet attrs, int defStyle) {
	    super(ctx, attrs, defStyle);
	}

	public MultiLineDoneEditText(Context ctx, AttributeSet attrs) {
	    super(ctx, attrs);
	}

	public MultiLineDoneEditText(Context ctx) {
	    super(ctx);
	}

	// Replaces the IME action with Done and re-enables the enter action.
	@Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
	    // super fills outAttrs first, so the edits below adjust its result.
	    InputConnection conn = super.onCreateInputConnection(outAttrs);
	    // The low 8 bits (IME_MASK_ACTION, 0xff) hold the action; the flags live above them.
	    int imeActions = outAttrs.imeOptions & 0xff;
	    if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
	        // XOR with the extracted action clears just those bits, keeping the flags, before Done
	        // is written in.
	        outAttrs.imeOptions ^= imeActions;
		    outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
	    }
	    // Multi-line fields carry this flag, which makes Enter insert a newline. Clearing it lets
	    // Enter fire the Done action.
	    if ((outAttrs.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
	        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
	    }
	    return conn;
	}
}
