/*
 * Enumerates the two image targets, MEMBER_INFO and BG, which carry no data of their own.
 */
package com.dorviro.ep.model;

public enum ImageTarget {
	MEMBER_INFO, BG
}
