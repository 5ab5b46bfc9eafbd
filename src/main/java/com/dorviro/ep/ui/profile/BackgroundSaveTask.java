/*
 * Runnable that writes a background-only ProfileUpdate through DbManager with the BG target.
 * MemberProfileFragment runs it on a new thread after a successful full photo read.
 */
package com.dorviro.ep.ui.profile;

import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.ImageTarget;
import com.dorviro.ep.model.ProfileUpdate;

class BackgroundSaveTask implements Runnable {

    final MemberProfileFragment fragment;
    final ProfileUpdate profileRequest;

    BackgroundSaveTask(MemberProfileFragment fragment, ProfileUpdate profileRequest) {
        this.fragment = fragment;
        this.profileRequest = profileRequest;
    }

    @Override
    public void run() {
        DbManager.saveMemberInfo(profileRequest, ImageTarget.BG);
    }
}
