/*
 * Sets the given view to GONE once its animation ends, so after animating out it also frees its
 * layout space rather than staying invisible in place. Start and repeat events do nothing.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener
{
    final PostHere postHere;
    final View     view;

    HideOnAnimationEndListener(PostHere postHere, View view)
    {
        this.postHere = postHere;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
