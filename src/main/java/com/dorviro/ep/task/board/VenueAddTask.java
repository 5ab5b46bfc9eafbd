/*
 * Adds a Venue through VenueApi under TASK_FOURSQUARE_VENUE_ADD and returns null, since the call
 * has no payload.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.VenueApi;
import com.dorviro.ep.model2.Venue;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class VenueAddTask extends BaseTask {
	private Venue venue;

	public VenueAddTask(Context context, Venue venue) {
		super(context, TaskType.TASK_FOURSQUARE_VENUE_ADD);
		this.venue = venue;
	}

	protected Void addVenue() {
		VenueApi.addVenue(venue);
		return null;
	}

	@Override
	protected Object runTask() {
		return addVenue();
	}
}
