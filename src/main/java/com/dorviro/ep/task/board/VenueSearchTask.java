/*
 * Searches for venues near a point that match a query, using the server search on SDK 8 or lower
 * and the nearby search otherwise.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.dorviro.ep.api.VenueApi;
import com.dorviro.ep.model2.Venue;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;
import com.dorviro.util.CommonUtil;

import java.util.List;

public class VenueSearchTask extends BaseTask<List<Venue>> {
  private String venueQuery;
  private GeoPoint location;

  /**
   * The query and location are passed unchanged to VenueApi.
   */
  public VenueSearchTask(Context context, String query, GeoPoint location) {
    super(context, TaskType.TASK_VENUE_SEARCH);
    this.venueQuery = query;
    this.location = location;
  }
  
  protected List<Venue> searchVenues() {
    // The search used depends on the SDK level (API 8 and below)
    return (CommonUtil.getSdkVersion() <= 8) ? VenueApi.searchServerVenues(location, venueQuery)
        : VenueApi.searchNearbyVenues(location, venueQuery);
  }

  @Override
  protected List<Venue> runTask() {
    return searchVenues();
  }
}
