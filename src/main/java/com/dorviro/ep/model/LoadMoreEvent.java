/*
 * Request for the next page. adapterName lets receivers tell which adapter asked.
 */
package com.dorviro.ep.model;

public class LoadMoreEvent {
	public final String	adapterName;

	public LoadMoreEvent(String adapterName) {
		this.adapterName = adapterName;
	}
}
