package com.dorviro.ep.model2;

import java.util.List;

/**
 * Holds the venues from a search response.
 */
public class VenueSearchResult {

	List<Venue> venues;
	
	public List<Venue> getVenues() {
		return venues;
	}

	
}
