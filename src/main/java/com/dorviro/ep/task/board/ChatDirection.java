/*
 * Gives the paging direction for chat reads. ChatReadTask sends the lower-cased constant name,
 * "since" or "before".
 */
package com.dorviro.ep.task.board;

public enum ChatDirection {
	SINCE, BEFORE
}
