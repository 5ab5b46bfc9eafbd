/*
 * Enables the post screen's check menu item only while the content field holds text after
 * trimming. For example, "  " disables it and " a " enables it.
 */
package com.dorviro.ep.activity.group.board;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.SimpleTextWatcher;

class PostHereTextWatcher extends SimpleTextWatcher
{
    final PostHere postHere;

    PostHereTextWatcher(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The item can be null, and then the text change is ignored.
        if(postHere.checkMenuItem != null)
            postHere.checkMenuItem.setEnabled(!CommonUtil.isBlank(postHere.contentEditText.getText().toString().trim()));
    }
}
