/*
 * Calls /read_background_samples directly through ApiClient. It returns the photo_urls entries as
 * a new list of strings.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GroupBackgroundSamplesTask extends BaseTask {

	public GroupBackgroundSamplesTask(Context context) {
		super(context, TaskType.TASK_GROUP_BACKGROUND_SAMPLES);
	}

	protected List<String> loadBackgroundSamples() {
		HashMap map = ApiClient.executeRequest("/read_background_samples", null, HashMap.class);
		// Each element is turned into a string with toString. If photo_urls is absent, urls is
		// null and the loop throws NullPointerException, so the task fails.
		Collection urls = (Collection) map.get("photo_urls");
		List<String> result = new ArrayList<String>();
		for (Object v : urls) {
			result.add(v.toString());
		}
		return result;
	}

	@Override
	protected Object runTask() {
		return loadBackgroundSamples();
	}
}
