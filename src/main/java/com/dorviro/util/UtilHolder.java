/*
 * An empty final class with no declared members.
 */
package com.dorviro.util;

public final class UtilHolder {
}
