/*
 * Lets the user pick a group board background, either from sample images or from a photo taken or
 * chosen through the inherited photo picker flow. Sample loading runs as a
 * GroupBackgroundSamplesTask, and its start and finish arrive as observed events. The start event
 * shows the loading state. A successful finish fills the grid adapter with numbered
 * BackgroundItems and shows the content, and a failure shows the error view. onTaskFinished uses
 * the adapter without a null check, so it depends on onActivityCreated having built the adapter
 * before any result arrives.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.GroupBackgroundSamplesTask;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.PhotoPickerFragment;
import com.dorviro.util.CacheException;
import com.dorviro.util.IntentUtil;

import java.util.List;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class BoardBackgroundFragment extends PhotoPickerFragment {

    @InjectView(R.id.frag_content)
    GridView gridView;

    @Inject
    EventManager evManager;

    GroupBackgroundPresetAdapter adapter = null;

    @Override
    public CropOptions createCropOptions() {
        return new CropOptions(false, 0, 0);
    }

    @Override
    protected void setupViews() {
        new GroupBackgroundSamplesTask(getActivity()).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new GroupBackgroundPresetAdapter(getActivity());
        gridView.setAdapter(adapter);

        // Samples are requested once the adapter exists. setupViews issues the same task again.
        new GroupBackgroundSamplesTask(getActivity()).execute();
    }

    public BoardBackgroundFragment() {
        // The options menu is enabled in the constructor so that onCreateOptionsMenu is called and
        // adds the camera and library items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.f_photo_preset_select, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_bg_preset_select, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cam:
                // The capture is started with request code 1003, and the returned file is kept in
                // the inherited cameraFile field. If takePhoto throws a CacheException, a toast is
                // shown instead.
                try {
                    cameraFile = IntentUtil.takePhoto(this,
                            1003);
                } catch (CacheException e) {
                    UiHelper.showInfoToastRes(R.string.toast_warn_camera_activity_not_found);
                }
                break;
            case R.id.menu_lib:
                // The library item opens an image picker with request code 1005.
                IntentUtil
                        .pickImage(this, 1005);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Both handled items report the selection as consumed, and all other items go to the
        // parent.
        return true;
    }

    public void onTaskFinished(@Observes TaskFinishedEvent ev) {
        // Task events are delivered to every observer, so only the sample task's events are
        // handled here.
        if (ev.taskType == TaskType.TASK_GROUP_BACKGROUND_SAMPLES) {
            if (ev.isSuccess()) {
                List<String> result = (List<String>) ev.result;
                // Change notification is off while the list is rebuilt, so the grid refreshes once
                // at notifyDataSetChanged instead of on every add.
                adapter.setNotifyOnChange(false);
                adapter.clear();

                for (int i = 0; i < result.size(); i++) {
                    // Items are numbered from 1, so the third URL in the result becomes item 3.
                    BackgroundItem item = new BackgroundItem(result.get(i),
                            (i + 1));
                    adapter.add(item);
                }
                adapter.notifyDataSetChanged();
                showContent();
            } else {
                showError();
            }
        }
    }

    public void onTaskPrepare(@Observes TaskStartedEvent ev) {
        if (ev.taskType == TaskType.TASK_GROUP_BACKGROUND_SAMPLES) {
            showLoading();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listener is attached here because the injected grid view exists only once the
        // view is created.
        gridView.setOnItemClickListener(new GroupItemClickListener(this));
    }

}
