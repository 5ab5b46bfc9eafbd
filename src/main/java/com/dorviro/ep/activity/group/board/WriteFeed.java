/*
 * Hosts WriteFeedFragment for composing a feed post from the injected draft and optional location.
 * onCreate sets the title from the draft's type and adds the fragment only on first creation. A
 * back press either leaves at once, asks for confirmation, or returns a cancelled result with
 * data. onDestroy clears the media store temp files the flow may have left.
 */
package com.dorviro.ep.activity.group.board;

import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.FeedType;
import com.dorviro.ep.model2.Location2;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.comment.WriteFeedFragment;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;
import roboguice.inject.InjectExtra;

public class WriteFeed extends BaseActivity {
    /**
     * Required draft extra, whose type decides the title and the back-press behaviour.
     */
    @InjectExtra(value = "feed_input")
    FeedDraft        feedInput;

    /**
     * Optional extra that is passed on to the fragment and may be absent.
     */
    @InjectExtra(value = "location", optional = true)
    Location2        location;

    private void showTitleForType(FeedDraft draft)
    {
        int resourceId;

        // I_AM_HERE and CHECK_THIS_PLACE_OUT have their own titles, and every other type uses the
        // generic create title.
        switch(draft.getType())
        {
        case I_AM_HERE:
            resourceId = R.string.label_activity_posthere;
            break;
        case CHECK_THIS_PLACE_OUT:
            resourceId = R.string.label_activity_checkout;
            break;
        default:
            resourceId = R.string.label_activity_group_feed_create;
            break;
        }

        setTitle(resourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showTitleForType(feedInput);

        // After recreation the fragment manager restores the fragment, so adding it again would
        // create a second copy.
        if(savedInstanceState == null)
            addFragment(WriteFeedFragment.newInstance(feedInput, location));
    }

    @Override
    protected void onDestroy()
    {
        CacheManager.clearMediaStoreTemp(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The current draft is read from the fragment rather than from the injected extra, so
        // edits made since launch are counted.
        FeedDraft feedDraft = ((WriteFeedFragment)getSupportFragmentManager().findFragmentByTag("frag_base_main")).getFeedInput();
        if(feedDraft.getType() == FeedType.POST)
        {
            // A post with blank text and no photos has nothing to lose, so it closes without
            // asking.
            if(CommonUtil.isBlank(feedDraft.getText()) && CommonUtil.isCollectionEmpty(feedDraft.getPhotos()))
            {
                finish();
            }
            else
            {
                showConfirmDialog(R.string.confirm_feed_edit_exit, ActionType.ACTION_EXIT_FEED_EDIT, null);
            }
        }
        else
        {
            // Other types still finish as cancelled but hand back the fragment's result intent.
            setResult(RESULT_CANCELED, ((WriteFeedFragment)getSupportFragmentManager().findFragmentByTag("frag_base_main")).buildResultIntent());
            finish();
        }
    }

    /**
     * Receives the confirm dialog's answer, and only the exit action with flag true closes the
     * screen.
     */
    private void onConfirmOk(@Observes ActionWithFlagEvent event)
    {
        if(event.action == ActionType.ACTION_EXIT_FEED_EDIT && event.flag)
        {
            finish();
        }
    }

    @Override
    public String getScreenName()
    {
        return null;
    }
}
