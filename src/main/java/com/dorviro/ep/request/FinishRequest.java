/*
 * A field-less request whose only content is the FINISH type.
 */
package com.dorviro.ep.request;

public class FinishRequest implements Request {
	public RequestType getType() {
		return RequestType.FINISH;
	}
}
