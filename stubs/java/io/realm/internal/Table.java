// Stand-in for Realm's io.realm.internal.Table, only for the generated proxy: columns, primary key and indices; records live in Realm's in-memory store, so a table has no rows.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.RealmFieldType;

/**
 * Keeps a table's column names and types, nullable columns, search indices and primary-key column
 * in memory, and addColumn numbers the columns from 0 in the order they are added.
 */
public class Table {

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<RealmFieldType> columnTypes = new ArrayList<RealmFieldType>();
    private final Set<Long> nullableColumns = new HashSet<Long>();
    private final Set<Long> searchIndices = new HashSet<Long>();
    private long primaryKey = -1;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String columnName, boolean nullable) {
        columnNames.add(columnName);
        columnTypes.add(type);
        long index = columnNames.size() - 1;
        if (nullable) {
            nullableColumns.add(index);
        }
        return index;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public boolean isColumnNullable(long columnIndex) {
        return nullableColumns.contains(columnIndex);
    }

    public void addSearchIndex(long columnIndex) {
        searchIndices.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndices.contains(columnIndex);
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Both finds always give -1 in this stub, while Realm's Table searches the column's rows and
     * gives the index of the first match.
     */
    public long findFirstNull(long columnIndex) {
        return -1;
    }

    public long findFirstLong(long columnIndex, long value) {
        return -1;
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("Value already exists: " + value);
    }

    public UncheckedRow getUncheckedRow(long index) {
        return new UncheckedRow(this, index);
    }

    public long getNativeTablePointer() {
        return 0;
    }

    public static long nativeAddEmptyRow(long nativeTablePointer, long rows) {
        return 0;
    }

    public static void nativeSetLong(long nativeTablePointer, long columnIndex, long rowIndex, long value) {
    }

    public static void nativeSetString(long nativeTablePointer, long columnIndex, long rowIndex, String value) {
    }

    public static void nativeSetNull(long nativeTablePointer, long columnIndex, long rowIndex) {
    }
}
