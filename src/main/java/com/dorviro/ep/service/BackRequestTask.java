/*
 * Unit of work run by BackRequestService; execute signals failure by throwing, which triggers a
 * retry.
 */
package com.dorviro.ep.service;

/**
 * サービスで動作するバックグラウンドタスク
 *
 */
interface BackRequestTask {

	public void execute();
	
}
