/*
 * Lists each kind of request; every value has one request class above.
 */
package com.dorviro.ep.request;

public enum RequestType {
	AUTH, CHAT, FINISH, PHOTO, SHOUT;
}
