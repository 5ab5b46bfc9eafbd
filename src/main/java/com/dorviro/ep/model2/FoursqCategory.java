/*
 * Serializable category record with four string fields read through getters, where getProperName
 * picks one usable display name from three of them.
 */
package com.dorviro.ep.model2;

import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class FoursqCategory implements Serializable {
	private static final long serialVersionUID = -5446381707013567482L;
	
	String id, name, pluralName, shortName;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPluralName() {
		return pluralName;
	}
	/**
	 * Checks name, then shortName, then pluralName and returns the first one that is not blank.
	 * For example, a blank name with shortName "Cafe" gives "Cafe". Returns null if all three are
	 * blank.
	 */
	public String getProperName(){
		for (String s : new String[]{ name, shortName, pluralName } ){
			if (!CommonUtil.isBlank(s)){
				return s;
			}
		}
		return null;
	}

	public String getShortName() {
		return shortName;
	}
	@Override
	public String toString() {
		return "FoursqCategory [id=" + id + ", name=" + name
				+ ", pluralName=" + pluralName + ", shortName="
				+ shortName + "]";
	}
}
