// Stand-in for Realm's io.realm.internal.UncheckedRow, only for the generated proxy: tables here hold no rows (see Table), so it reads as empty.
package io.realm.internal;

public class UncheckedRow implements Row {

    private final Table table;
    private final long index;

    UncheckedRow(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public long getLong(long columnIndex) {
        return 0;
    }

    public void setLong(long columnIndex, long value) {
    }

    public String getString(long columnIndex) {
        return null;
    }

    public void setString(long columnIndex, String value) {
    }

    public void setNull(long columnIndex) {
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }
}
