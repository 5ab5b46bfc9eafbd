package com.dorviro.ep.gateway.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.cache.ContactDbHelper;
import com.dorviro.ep.cache.DbTable;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Sends the contacts that the last copy of the phone's address book found new (CONTACTS_NEW:
 * number and name) to the server. While it runs, the activity set with setActivity shows its
 * progress.
 */
public class ContactSync extends RoboAsyncTask<Void> {

	private FragmentActivity activity;
	private boolean cancelable = true;

	public ContactSync(FragmentActivity context) {
		super(context);
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	@Override
	protected void onPreExecute() {
		if (activity != null) {
			((BaseActivity) activity).showTaskProgress(null, cancelable);
		}
	}

	@Override
	public Void call() {
		ContactDbHelper helper = new ContactDbHelper();
		try {
			send(helper.getReadableDatabase());
		} finally {
			helper.close();
		}
		return null;
	}

	@Override
	protected void onFinally() {
		if (activity != null) {
			((BaseActivity) activity).hideProgress();
		}
	}

	/**
	 * Reads CONTACTS_NEW through the given database, so a caller inside a transaction sends the
	 * rows it has just written. A failed request throws.
	 */
	public static void send(SQLiteDatabase db) {
		List<String> phones = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		Cursor c = db.query(DbTable.CONTACTS_NEW.tableName, new String[] { "phone", "name" }, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				phones.add(c.getString(0));
				names.add(c.getString(1));
			}
		} finally {
			c.close();
		}
		FriendApi.updateContacts(phones.toArray(new String[0]), names.toArray(new String[0]));
	}
}
