/*
 * Click handler that passes the library button to WriteFeedFragment.pickFromLibrary, which it
 * inherits from its photo picker base.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

class LibraryClickListener implements View.OnClickListener {
    final WriteFeedFragment owner;

    LibraryClickListener(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pickFromLibrary();
    }
}
