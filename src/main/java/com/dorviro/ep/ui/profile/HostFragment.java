/*
 * Base fragment that serves its BaseActivity2's ImageLoader as a PageHost. It caches the loader in
 * onCreate, drops it in onPause and fetches it again in onResume if it is absent.
 */
package com.dorviro.ep.ui.profile;

import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.activity.PageHost;
import com.dorviro.ep.gateway.image.ImageLoader;

public abstract class HostFragment extends StateFragment implements PageHost {

    private ImageLoader location;

    @Override
    public BaseActivity getMainActivity() {
        return getHostActivity();
    }

    @Override
    public ImageLoader getImageLoader() {
        // Returns null while the fragment is paused.
        return location;
    }

    public BaseActivity2 getHostActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity2.
        return (BaseActivity2) super.getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = getHostActivity().getImageLoader();
    }

    @Override
    public void onPause() {
        super.onPause();
        location = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (location == null) {
            location = getHostActivity().getImageLoader();
        }
    }

}
