package com.dorviro.ep.cache;

/**
 * The contact tables of ContactDbHelper.
 */
public enum DbTable {
    CONTACTS("ep_contacts"), CONTACTS_NEW("ep_contacts_new");

    public final String tableName;

    DbTable(String tableName) {
        this.tableName = tableName;
    }
}
