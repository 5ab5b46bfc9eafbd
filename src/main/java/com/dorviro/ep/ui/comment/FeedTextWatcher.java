/*
 * Text watcher that rechecks on every edit whether the feed can be submitted, so the check menu
 * item follows the typed text.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.util.SimpleTextWatcher;

class FeedTextWatcher extends SimpleTextWatcher {
    final WriteFeedFragment owner;

    FeedTextWatcher(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.updateSubmitState();
    }
}
