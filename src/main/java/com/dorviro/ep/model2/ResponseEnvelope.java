/*
 * Holds one VenueSearchResult in its response field, read through getResponse.
 */
package com.dorviro.ep.model2;

public class ResponseEnvelope {
	private VenueSearchResult response;

	public VenueSearchResult getResponse() {
		return response;
	}
	
}
