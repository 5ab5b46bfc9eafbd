/*
 * Calls /read_cover_samples directly through ApiClient and returns the photo_urls entries as
 * strings. It also stores the same URLs in DbManager.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GroupCoverPhotosTask extends BaseTask {

	public GroupCoverPhotosTask(Context context) {
		super(context, TaskType.TASK_GROUP_COVER_PHOTOS);
	}

	protected List<String> loadCoverPhotos() {
		HashMap map = ApiClient.executeRequest("/read_cover_samples", null, HashMap.class);
		Collection urls = (Collection) map.get("photo_urls");
		List<String> result = new ArrayList<String>();
		for (Object v : urls) {
			result.add(v.toString());
		}
		// save the result
		DbManager.setGroupCovers((String[]) urls.toArray(new String[0]));
		return result;
	}

	@Override
	protected Object runTask() {
		return loadCoverPhotos();
	}

}
