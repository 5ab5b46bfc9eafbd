/*
 * Holds a group name, two on/off switches and an extras bundle. It packs them into the argument
 * Bundle that GroupOptionsDialogFragment reads back.
 */
package com.dorviro.ep.ui.dialog;

import android.os.Bundle;

public class GroupOptions {

    /**
     * These keys are shared with the dialog fragment and its confirm listener, which read the
     * switches and extras back from the arguments under the same names.
     */
    public static String chatOnKey = "chat_on";
    public static String boardOnKey = "board_on";
    public static String extBundleKey = "ext_bdl";

    public final String groupName;
    public boolean chatOn, boardOn;
    public Bundle extras;

    public GroupOptions(String groupName, boolean chatOn, boolean boardOn, Bundle extras) {
        this.groupName = groupName;
        this.chatOn = chatOn;
        this.boardOn = boardOn;
        this.extras = extras;
    }

    final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The dialog fragment reads this key as the dialog title.
        bundle.putString("group_name", groupName);
        bundle.putBoolean(chatOnKey, chatOn);
        bundle.putBoolean(boardOnKey, boardOn);
        bundle.putBundle(extBundleKey, extras);
        return bundle;
    }
}
