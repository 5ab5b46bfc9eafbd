/*
 * Runs background work from intents: enqueue puts a BackRequestData in an extra and starts the
 * service. onHandleIntent maps its RequestType to a BackRequestTask and runs it on the worker
 * thread.
 */
package com.dorviro.ep.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class BackRequestService extends IntentService {

	private static final int MAX_RETRY_COUNT = 3;
	
	public BackRequestService() {
		super("back_request_service");
	}

	public static void enqueue(Context context, BackRequestData data) {
		
		Intent intent = new Intent(context, BackRequestService.class);
		intent.putExtra("back_req_data", data);
		context.startService(intent);
		
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		BackRequestData reqData = (BackRequestData) intent.getSerializableExtra("back_req_data");
		
		// RequestType別で処理分け
		
		BackRequestTask task = null;
		
		switch(reqData.type) {
		case LOCATION_CLAIM_REGISTER:
			task = new LocationClaimRegisterTask(this);
			break;
		case CLEAN_DP_CACHE:
			task = new CleanDpCacheTask(this);
			break;
		case SET_READ_PROMOTION:
			task = new SetReadPromotionTask(this, reqData);
			break;
		case INVITE_FRIENDS_KAKAO:
			task = new InviteFriendsKakaoTask(this, reqData);
			break;
		}
		
		// The task stays null only when the type matches no case.
		if (task == null) {
			return;
		}
		
		// リトライ用にcatchする
		int count = 0;
		// Up to three attempts, sleeping 1 s, 2 s and then 3 s after each failure; after the third
		// failure the request is dropped without notice.
		while(count < MAX_RETRY_COUNT) {
			try {
				task.execute();
				return;
			} catch (Throwable t) {
				count++;
				try {
					Thread.sleep(1000 * count);
				} catch (InterruptedException e) {
				}
			}
		}
		
	}

}
