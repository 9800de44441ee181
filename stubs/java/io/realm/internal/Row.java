// Stand-in for Realm's io.realm.internal.Row: one row of a table, read and written by column index.
package io.realm.internal;

public interface Row {
    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    Table getTable();

    long getIndex();
}
