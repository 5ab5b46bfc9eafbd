/*
 * List version of HostFragment that acts as a PageHost, holding the BaseActivity2's ImageLoader
 * while resumed and attaching a FeedScrollListener to its list view.
 */
package com.dorviro.ep.ui.profile;

import android.os.Bundle;
import android.view.View;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.activity.PageHost;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.gateway.image.ImageLoader;

public abstract class HostListFragment extends BaseListFragment implements PageHost {

    private ImageLoader location2;

    @Override
    public BaseActivity hideAll() {
        // Returns the same activity as getMainActivity, typed as BaseActivity.
        return getMainActivity();
    }

    public BaseActivity2 getMainActivity() {
        // Must call super, since hideAll calls getMainActivity and would recurse.
        return (BaseActivity2) super.hideAll();
    }

    @Override
    public ImageLoader getImageLoader() {
        // Null from onPause until the next onResume.
        return location2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location2 = getMainActivity().getImageLoader();
    }

    @Override
    public void onPause() {
        super.onPause();
        location2 = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike HostFragment, this fetches the loader again on every resume, not only when it is
        // null.
        location2 = getMainActivity().getImageLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the list view, so it runs only after super.onViewCreated.
        getListView().setOnScrollListener(new FeedScrollListener(this));
    }

}
