/*
 * Hides a toast view when its disappear animation ends, so it no longer takes up layout space.
 * Start and repeat need no action. WriteFeedFragment.showToast makes the view visible and starts
 * the animation with this listener attached.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.view.animation.Animation;

class ToastAnimationListener implements Animation.AnimationListener {
    final WriteFeedFragment owner;
    final View view;

    ToastAnimationListener(WriteFeedFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
