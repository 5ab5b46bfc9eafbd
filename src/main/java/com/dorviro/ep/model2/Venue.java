/*
 * A venue with id, name, location and categories. It is filled by GSON or built from a GeoPoint.
 * getCategoryTitle picks a label from the categories.
 */
package com.dorviro.ep.model2;

import com.google.android.maps.GeoPoint;
import com.dorviro.util.CommonUtil;

import java.io.Serializable;
import java.util.List;

public class Venue implements Serializable {

	private static final long serialVersionUID = -4622978029644031376L;

	private String id;
	private String name;
	private FoursqLocation location;
	private List<FoursqCategory> categories;
	
	// default constructor for GSON use
	public Venue() {}
	
	public Venue(String id, String name, GeoPoint point) {
		this.id = id;
		this.name = name;
		// Built this way, the venue has no categories, so getCategoryTitle relies on
		// isCollectionEmpty for a null list.
		this.location = FoursqLocation.fromGeoPoint(point);
	}

	public List<FoursqCategory> getCategories() {
		return categories;
	}

	/**
	 * Returns the first category with a non-blank proper name, so [blank, "Cafe"] gives "Cafe"; if
	 * none has one, it gives "".
	 */
	public String getCategoryTitle() {
		if (!CommonUtil.isCollectionEmpty(categories)) {
			for (FoursqCategory category : categories) {
				if (!CommonUtil.isBlank(category.getProperName())) {
					return category.getProperName();
				}
			}
		}
		return "";
	}
	
	public String getId() {
		return id;
	}

	public FoursqLocation getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "Venue [id=" + id + ", name=" + name + ", location=" + location
				+ ", categories=" + categories + "]";
	}
}
