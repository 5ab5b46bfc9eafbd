package com.dorviro.ep.contacts;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.dorviro.ep.cache.ContactDbHelper;
import com.dorviro.ep.cache.DbTable;
import com.dorviro.ep.gateway.task.ContactSync;
import com.dorviro.util.CommonUtil;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Copies the phone's contacts (number and name) into the contact database. CONTACTS then holds
 * every contact, and CONTACTS_NEW the ones whose number was not there at the previous sync; those
 * are sent to the server (ContactSync). When sending fails the tables stay as they were, so the
 * same contacts are new again at the next sync.
 */
public class ContactsSyncService extends IntentService {

	public ContactsSyncService() {
		super("contacts_sync_service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Map<String, String> contacts = readPhoneContacts();
			SQLiteDatabase db = new ContactDbHelper().getWritableDatabase();
			db.beginTransaction();
			try {
				Set<String> known = new HashSet<String>();
				Cursor c = db.query(DbTable.CONTACTS.tableName, new String[] { "phone" }, null, null, null, null, null);
				try {
					while (c.moveToNext()) {
						known.add(c.getString(0));
					}
				} finally {
					c.close();
				}

				db.delete(DbTable.CONTACTS_NEW.tableName, null, null);
				db.delete(DbTable.CONTACTS.tableName, null, null);
				for (Map.Entry<String, String> contact : contacts.entrySet()) {
					ContentValues values = new ContentValues();
					values.put("phone", contact.getKey());
					values.put("name", contact.getValue());
					db.insert(DbTable.CONTACTS.tableName, null, values);
					if (!known.contains(contact.getKey())) {
						db.insert(DbTable.CONTACTS_NEW.tableName, null, values);
					}
				}
				ContactSync.send(db);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Throwable e) {
			Log.e("episode", "ContactsSyncService.onHandleIntent:", e);
		}
	}

	/**
	 * Numbers without separators, mapped to the contact's display name. A number saved under
	 * several contacts keeps the last name read.
	 */
	private Map<String, String> readPhoneContacts() {
		Map<String, String> contacts = new LinkedHashMap<String, String>();
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
		if (c == null) {
			return contacts;
		}
		try {
			while (c.moveToNext()) {
				String phone = PhoneNumberUtils.stripSeparators(c.getString(0));
				if (!CommonUtil.isBlank(phone)) {
					contacts.put(phone, c.getString(1));
				}
			}
		} finally {
			c.close();
		}
		return contacts;
	}
}
