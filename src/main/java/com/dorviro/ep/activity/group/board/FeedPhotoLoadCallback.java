/*
 * Passes the image loader's result on to FeedPhotoViewActivity. On success it shows the photo view
 * before the base class fills the target, then sets menuCreated and enables the menu items. On
 * failure it shows the error view before the base class handles the fallback.
 */
package com.dorviro.ep.activity.group.board;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorviro.util.image.ViewTargetCallback;

/**
 * Keeps the activity's photo view, error view and menu in step with the photo load.
 */
class FeedPhotoLoadCallback extends ViewTargetCallback
{
    final FeedPhotoViewActivity activity;

    FeedPhotoLoadCallback(FeedPhotoViewActivity activity, Context context, int fallbackResourceId, View targetView)
    {
        super(context, fallbackResourceId, targetView);
        this.activity = activity;
    }

    @Override
    public void onLoaded(BitmapDrawable bitmapDrawable)
    {
        activity.showPhotoView();
        super.onLoaded(bitmapDrawable);
        activity.menuCreated = true;
        activity.enableMenuItems();
    }

    @Override
    public void onFailed(Throwable throwable)
    {
        activity.showErrorView();
        super.onFailed(throwable);
    }
}
