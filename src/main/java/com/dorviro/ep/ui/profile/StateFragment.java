/*
 * Base fragment that switches among three optional views, content, loading and error, which it
 * finds by id in onViewCreated, showing one of them or none. It also keeps the menu_check item
 * from the options menu and returns getScreenName through b().
 */
package com.dorviro.ep.ui.profile;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.android.a.a.a.a_2;
import com.google.android.a.a.a.j;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;

public class StateFragment extends RoboSherlockFragment implements j {



    /**
     * Any of the three may be null when the layout lacks the id; setViewVisibility skips null
     * views.
     */
    View content;
    View loading;
    View error;

    private MenuItem menuCheck;

    // Empty hook for subclasses.
    protected void setupViews() {
    }

    /**
     * A null view is skipped instead of throwing.
     */
    public void setViewVisibility(View vis, int visible) {
        if (vis != null) {
            vis.setVisibility(visible);
        }
    }

    /**
     * Analytics page path of the screen, or null for none.
     */
    public String getScreenName() {
        return null;
    }

    @Override
    public String b() {
        // Returns getScreenName, so subclasses only need to override that method.
        return getScreenName();
    }

    protected void showLoading() {
        // 8 is View.GONE and 0 is View.VISIBLE.
        setViewVisibility(content, 8);
        setViewVisibility(error, 8);
        setViewVisibility(loading, 0);
    }

    public void showError() {
        setViewVisibility(content, 8);
        setViewVisibility(loading, 8);
        setViewVisibility(error, 0);
    }

    protected void showContent() {
        setViewVisibility(loading, 8);
        setViewVisibility(error, 8);
        setViewVisibility(content, 0);
    }

    /**
     * Leaves none of the three views visible.
     */
    protected void hideAll() {
        setViewVisibility(loading, 8);
        setViewVisibility(error, 8);
        setViewVisibility(content, 8);
    }

    public BaseActivity getMainActivity() {
        // The cast fails if the hosting activity is not a BaseActivity, and the result is null
        // while the fragment is detached.
        return (BaseActivity) getActivity();
    }

    public MenuItem getMenuCheck() {
        return menuCheck;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a_2.a().a(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Null when the menu has no menu_check item; super is not called here.
        menuCheck = menu.findItem(R.id.menu_check);
    }

    @Override
    public void onStart() {
        super.onStart();
        a_2.a().a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        a_2.a().b(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up each time a view is created, so the new view's children replace the old
        // references.
        content = view.findViewById(R.id.frag_content);
        loading = view.findViewById(R.id.frag_loading);
        error = view.findViewById(R.id.frag_error);
        if (error != null) {
            // The retry button is looked up only inside the error view and may be absent.
            View retryView = error.findViewById(R.id.error_retry_btn);
            if (retryView != null) {
                retryView.setOnClickListener(new DelegatingClickListener(this));
            }
        }

    }

}
