/*
 * Serializable base for outgoing requests; getType lets consumers branch on RequestType.
 */
package com.dorviro.ep.request;

import java.io.Serializable;

public abstract interface Request extends Serializable {
	public abstract RequestType getType();
}
