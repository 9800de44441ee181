/*
 * Maps the CoursewareDownload model onto rows of the "class_CoursewareDownload" table, with
 * courseware_id as an indexed integer primary key, download_id as a non-null integer, and file_dir
 * and file_type as nullable strings. Each proxy instance pairs a ProxyState (realm plus row) with
 * resolved column indices, and every accessor checks that the realm is still valid before touching
 * the row. Static helpers create the table (initTable), check an existing file against the
 * expected schema (validateTable), build managed objects from JSON objects or streams, copy or
 * merge plain objects into a realm, write rows straight through the native table pointer, and make
 * unmanaged copies. The copyOrUpdate and insertOrUpdate paths look rows up by courseware_id, so a
 * matching key rewrites that row instead of adding one. Equality and hashing use the realm path,
 * table name and row index, never the field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.telrevex.k12.realm.bean.CoursewareDownload;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each realmGet$ and realmSet$ override here reads or writes the bound row, so a proxy is only
 * usable once its ProxyState has both a realm and a row, which createOrUpdateUsingJsonObject and
 * copyOrUpdate set right after construction.
 */
public class CoursewareDownloadRealmProxy extends CoursewareDownload
    implements RealmObjectProxy, CoursewareDownloadRealmProxyInterface {

    /**
     * Holds column positions found by name in a given table, so accessors can use fixed long
     * indices instead of resolving names on every call.
     */
    static final class CoursewareDownloadColumnInfo extends ColumnInfo {
        public final long courseware_idIndex;
        public final long download_idIndex;
        public final long file_dirIndex;
        public final long file_typeIndex;

        CoursewareDownloadColumnInfo(String path, Table table) {
            // Capacity 4 covers the four columns; the same name-to-index pairs go to
            // setIndicesMap, so a lookup by field name elsewhere resolves to the same positions as
            // these fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.courseware_idIndex = getValidColumnIndex(path, table, "CoursewareDownload", "courseware_id");
            indicesMap.put("courseware_id", this.courseware_idIndex);

            this.download_idIndex = getValidColumnIndex(path, table, "CoursewareDownload", "download_id");
            indicesMap.put("download_id", this.download_idIndex);

            this.file_dirIndex = getValidColumnIndex(path, table, "CoursewareDownload", "file_dir");
            indicesMap.put("file_dir", this.file_dirIndex);

            this.file_typeIndex = getValidColumnIndex(path, table, "CoursewareDownload", "file_type");
            indicesMap.put("file_type", this.file_typeIndex);

            // Called only after all four indices are resolved, so the map handed over is complete.
            setIndicesMap(indicesMap);
        }
    }

    private final CoursewareDownloadColumnInfo columnInfo;
    private final ProxyState proxyState;
    /**
     * Field names in declaration order, shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("courseware_id");
        fieldNames.add("download_id");
        fieldNames.add("file_dir");
        fieldNames.add("file_type");
        // Wrapped unmodifiable so callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * A new proxy has neither realm nor row; callers must set both on the ProxyState before any
     * accessor is used.
     */
    CoursewareDownloadRealmProxy(ColumnInfo columnInfo) {
        // The cast requires the ColumnInfo for this class; any other ColumnInfo subtype throws
        // ClassCastException here.
        this.columnInfo = (CoursewareDownloadColumnInfo) columnInfo;
        this.proxyState = new ProxyState<CoursewareDownload>(CoursewareDownload.class, this);
    }

    /**
     * The row stores integers as long, so the cast to int keeps only the low 32 bits: a stored
     * 4294967297 would read back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$courseware_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.courseware_idIndex);
    }

    /**
     * The int widens to long for storage, so every int value reads back unchanged through the
     * getter above.
     */
    public void realmSet$courseware_id(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.courseware_idIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$download_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.download_idIndex);
    }

    public void realmSet$download_id(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.download_idIndex, value);
    }

    /**
     * Returns null when the column was cleared through setNull.
     */
    public String realmGet$file_dir() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.file_dirIndex);
    }

    /**
     * Null goes through setNull rather than setString; initTable creates this column as nullable,
     * so the null is stored.
     */
    public void realmSet$file_dir(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.file_dirIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.file_dirIndex, value);
    }

    /**
     * Returns null when the column was cleared through setNull.
     */
    public String realmGet$file_type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.file_typeIndex);
    }

    public void realmSet$file_type(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.file_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.file_typeIndex, value);
    }

    /**
     * Creates the table and its four columns only when it is absent; an existing table is returned
     * without any checks, so a mismatched schema is caught only by validateTable. The search index
     * and primary key on courseware_id are both set because validateTable rejects a key column
     * lacking either.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CoursewareDownload")) {
            Table table = transaction.getTable("class_CoursewareDownload");
            table.addColumn(RealmFieldType.INTEGER, "courseware_id", false);
            table.addColumn(RealmFieldType.INTEGER, "download_id", false);
            // The third argument marks nullability: false for the two integer columns, true for
            // the two string columns, which is exactly what validateTable later demands.
            table.addColumn(RealmFieldType.STRING, "file_dir", true);
            table.addColumn(RealmFieldType.STRING, "file_type", true);
            table.addSearchIndex(table.getColumnIndex("courseware_id"));
            table.setPrimaryKey("courseware_id");
            return table;
        }
        return transaction.getTable("class_CoursewareDownload");
    }

    /**
     * Checks, in this order, table presence, exact column count, and then for each field its
     * presence, type and nullability, plus primary key and search index for courseware_id. The
     * first mismatch throws and no later check runs; on success the column info built from this
     * table is returned for the proxies to use.
     */
    public static CoursewareDownloadColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CoursewareDownload")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CoursewareDownload class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CoursewareDownload");
        // The count is checked before the loop below so that it can read exactly columns 0 to 3; a
        // table with a fifth column fails here even when all four expected columns exist.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        // Keyed by column name, so presence and type checks do not depend on the order of columns
        // in the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Indices 0 to 3 exist only because the count check above passed.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so its indices are ready for the nullability checks
        // that follow.
        final CoursewareDownloadColumnInfo columnInfo = new CoursewareDownloadColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("courseware_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseware_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseware_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'courseware_id' in existing Realm file.");
        }
        // A nullable key column is tolerated only when no row holds null in it; one null row
        // aborts with IllegalStateException instead of a migration exception.
        if (table.isColumnNullable(columnInfo.courseware_idIndex)) {
            if (table.findFirstNull(columnInfo.courseware_idIndex) != -1) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'courseware_id'. Either maintain the same type for primary key field 'courseware_id', or remove the object with null value before migration.");
            }
        }
        // getPrimaryKey yields a column index, compared here with the index of the column named
        // courseware_id.
        if (table.getPrimaryKey() != table.getColumnIndex("courseware_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'courseware_id' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry a search index, matching what initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("courseware_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'courseware_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("download_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'download_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("download_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'download_id' in existing Realm file.");
        }
        // download_id is a primitive long in the model, so a nullable column is rejected even when
        // no row actually holds null.
        if (table.isColumnNullable(columnInfo.download_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'download_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'download_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("file_dir")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_dir' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_dir") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_dir' in existing Realm file.");
        }
        // Both string columns must be nullable, matching how initTable creates them and how the
        // setters write null.
        if (!table.isColumnNullable(columnInfo.file_dirIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_dir' is required. Either set @Required to field 'file_dir' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("file_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_type' is required. Either set @Required to field 'file_type' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_CoursewareDownload";
    }

    /**
     * Returns the same shared list instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks for a row whose courseware_id equals the JSON value and binds a
     * fresh proxy to it; otherwise creates a new object keyed by the JSON value. Each field
     * present in the JSON is then written, absent keys leave the row's value as is, and a JSON
     * null for either integer field throws IllegalArgumentException. Example: update true and
     * {"courseware_id":7,"file_dir":null} over an existing row 7 keeps download_id and file_type
     * and clears file_dir.
     */
    @SuppressWarnings("cast")
    public static CoursewareDownload createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CoursewareDownload obj = null;
        if (update) {
            Table table = realm.getTable(CoursewareDownload.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            // org.json reports a missing key as null too, so without a usable key no lookup
            // happens and rowIndex stays -1, leading to creation below.
            if (!json.isNull("courseware_id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("courseware_id"));
            }
            if (rowIndex != -1) {
                // The proxy is bound by hand, realm first and then the unchecked row at the found
                // index, before any setter is called on it.
                obj = new CoursewareDownloadRealmProxy(realm.schema.getColumnInfo(CoursewareDownload.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached with update false or when no row matched; the JSON key, when present, becomes
        // the new row's primary key at creation.
        if (obj == null) {
            if (json.has("courseware_id")) {
                if (json.isNull("courseware_id")) {
                    obj = (CoursewareDownloadRealmProxy) realm.createObject(CoursewareDownload.class, null);
                } else {
                    obj = (CoursewareDownloadRealmProxy) realm.createObject(CoursewareDownload.class, json.getInt("courseware_id"));
                }
            } else {
                obj = (CoursewareDownloadRealmProxy) realm.createObject(CoursewareDownload.class);
            }
        }
        // Rewrites the key; on a matched row it equals the stored value, since the row was found
        // by it.
        if (json.has("courseware_id")) {
            if (json.isNull("courseware_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field courseware_id to null.");
            } else {
                ((CoursewareDownloadRealmProxyInterface) obj).realmSet$courseware_id((int) json.getInt("courseware_id"));
            }
        }
        // Only present keys are written, so a JSON without download_id leaves the column at its
        // current value.
        if (json.has("download_id")) {
            if (json.isNull("download_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field download_id to null.");
            } else {
                ((CoursewareDownloadRealmProxyInterface) obj).realmSet$download_id((long) json.getLong("download_id"));
            }
        }
        if (json.has("file_dir")) {
            if (json.isNull("file_dir")) {
                ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_dir(null);
            } else {
                ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_dir((String) json.getString("file_dir"));
            }
        }
        if (json.has("file_type")) {
            if (json.isNull("file_type")) {
                ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_type(null);
            } else {
                ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_type((String) json.getString("file_type"));
            }
        }
        return obj;
    }

    /**
     * Creates a new object first and fills fields as names arrive; there is no lookup by key, so
     * stream input never merges into an existing row.
     */
    @SuppressWarnings("cast")
    public static CoursewareDownload createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CoursewareDownload obj = realm.createObject(CoursewareDownload.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("courseware_id")) {
                // The null token is consumed before throwing, leaving the reader positioned past
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field courseware_id to null.");
                } else {
                    ((CoursewareDownloadRealmProxyInterface) obj).realmSet$courseware_id((int) reader.nextInt());
                }
            } else if (name.equals("download_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field download_id to null.");
                } else {
                    ((CoursewareDownloadRealmProxyInterface) obj).realmSet$download_id((long) reader.nextLong());
                }
            } else if (name.equals("file_dir")) {
                // A JSON null on a string field is consumed and stored as null instead of failing.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_dir(null);
                } else {
                    ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_dir((String) reader.nextString());
                }
            } else if (name.equals("file_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_type(null);
                } else {
                    ((CoursewareDownloadRealmProxyInterface) obj).realmSet$file_type((String) reader.nextString());
                }
            } else {
                // skipValue consumes the whole value, nested objects and arrays included, so
                // unknown properties are ignored and parsing resumes at the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace once hasNext reports no more names.
        reader.endObject();
        return obj;
    }

    /**
     * Resolves an object to its managed form in this realm: rejects objects bound to a realm on
     * another thread, returns objects already in a realm with this path unchanged, reuses earlier
     * results from the cache, and otherwise either updates the row with the same courseware_id
     * (update true and key found) or copies into a new row. The cache maps each source object to
     * its managed result, so an object reached twice in one call yields one row.
     */
    public static CoursewareDownload copyOrUpdate(Realm realm, CoursewareDownload object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only managed proxies have a realm set; plain instances pass both of these checks.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this realm file, so it is returned as
        // is even when update is true.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CoursewareDownload) cachedRealmObject;
        }
        CoursewareDownload realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CoursewareDownload.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The source's int key is widened to long for the lookup; -1 means no row has it.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
            if (rowIndex != -1) {
                realmObject = new CoursewareDownloadRealmProxy(realm.schema.getColumnInfo(CoursewareDownload.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Cached before update runs, so the same source resolves to this row if it is met
                // again.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the object falls through to copy, which creates a row
                // keyed by the source's courseware_id.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the source's courseware_id and copies all four fields into it through
     * the proxy setters.
     */
    public static CoursewareDownload copy(Realm realm, CoursewareDownload newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CoursewareDownload) cachedRealmObject;
        } else {
            CoursewareDownload realmObject = realm.createObject(CoursewareDownload.class, ((CoursewareDownloadRealmProxyInterface)newObject).realmGet$courseware_id());
            // Entered before the field copies, so a lookup of the same source made during copying
            // returns this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$courseware_id(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$courseware_id());
            ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$download_id(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$download_id());
            ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$file_dir(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$file_dir());
            ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$file_type(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$file_type());
            return realmObject;
        }
    }

    /**
     * Writes through the native table pointer without building proxy objects, and returns the new
     * row index. A courseware_id already in the table is a duplicate primary key and is rejected;
     * insertOrUpdate reuses that row instead.
     */
    public static long insert(Realm realm, CoursewareDownload object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CoursewareDownload.class);
        long tableNativePtr = table.getNativeTablePointer();
        CoursewareDownloadColumnInfo columnInfo = (CoursewareDownloadColumnInfo) realm.schema.getColumnInfo(CoursewareDownload.class);
        long pkColumnIndex = table.getPrimaryKey();
        if (table.findFirstLong(pkColumnIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id()) != -1) {
            Table.throwDuplicatePrimaryKeyException(((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
        }
        // Adds one empty row and caches its index for this object before the fields are written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.courseware_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
        Table.nativeSetLong(tableNativePtr, columnInfo.download_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$download_id());
        String realmGet$file_dir = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_dir();
        // Null strings are not written, so the new row keeps whatever an empty row holds in these
        // columns; insertOrUpdate writes an explicit null instead.
        if (realmGet$file_dir != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.file_dirIndex, rowIndex, realmGet$file_dir);
        }
        String realmGet$file_type = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_type();
        if (realmGet$file_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.file_typeIndex, rowIndex, realmGet$file_type);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in the cache are skipped, so a repeated object in the
     * iterator adds one row; a courseware_id already in the table is rejected as in insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CoursewareDownload.class);
        long tableNativePtr = table.getNativeTablePointer();
        CoursewareDownloadColumnInfo columnInfo = (CoursewareDownloadColumnInfo) realm.schema.getColumnInfo(CoursewareDownload.class);
        long pkColumnIndex = table.getPrimaryKey();
        CoursewareDownload object = null;
        while (objects.hasNext()) {
            object = (CoursewareDownload) objects.next();
            if(!cache.containsKey(object)) {
                // The duplicate check reads the table itself, so when two distinct objects in one
                // batch share a key, the first is written and the second is rejected.
                if (table.findFirstLong(pkColumnIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id()) != -1) {
                    Table.throwDuplicatePrimaryKeyException(((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.courseware_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
                Table.nativeSetLong(tableNativePtr, columnInfo.download_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$download_id());
                String realmGet$file_dir = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_dir();
                if (realmGet$file_dir != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.file_dirIndex, rowIndex, realmGet$file_dir);
                }
                String realmGet$file_type = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_type();
                if (realmGet$file_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.file_typeIndex, rowIndex, realmGet$file_type);
                }
            }
        }
    }

    /**
     * Looks up the row by courseware_id and rewrites every column on a hit, or adds a row and
     * writes its key first on a miss. Unlike insert, null strings are written as explicit nulls,
     * so a stored value is cleared rather than kept. Example: an object with key 3 and file_type
     * null over a row 3 that held a string leaves that row's file_type null.
     */
    public static long insertOrUpdate(Realm realm, CoursewareDownload object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CoursewareDownload.class);
        long tableNativePtr = table.getNativeTablePointer();
        CoursewareDownloadColumnInfo columnInfo = (CoursewareDownloadColumnInfo) realm.schema.getColumnInfo(CoursewareDownload.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1;
        // Boxing the int getter's result gives a non-null Integer, so the lookup below runs for
        // each object.
        Integer primaryKeyValue = ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id();
        if (primaryKeyValue != null) {
            rowIndex = table.findFirstLong(pkColumnIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
        }
        if (rowIndex == -1) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                // The key is written through pkColumnIndex here and again through the column info
                // index below; both name the courseware_id column.
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
            }
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.courseware_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
        Table.nativeSetLong(tableNativePtr, columnInfo.download_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$download_id());
        String realmGet$file_dir = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_dir();
        if (realmGet$file_dir != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.file_dirIndex, rowIndex, realmGet$file_dir);
        } else {
            // The explicit null is needed because on a hit the row may still hold an earlier
            // string.
            Table.nativeSetNull(tableNativePtr, columnInfo.file_dirIndex, rowIndex);
        }
        String realmGet$file_type = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_type();
        if (realmGet$file_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.file_typeIndex, rowIndex, realmGet$file_type);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.file_typeIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Objects already in the cache are skipped, so each distinct object is written once; two
     * distinct objects with the same key both land on one row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CoursewareDownload.class);
        long tableNativePtr = table.getNativeTablePointer();
        CoursewareDownloadColumnInfo columnInfo = (CoursewareDownloadColumnInfo) realm.schema.getColumnInfo(CoursewareDownload.class);
        long pkColumnIndex = table.getPrimaryKey();
        CoursewareDownload object = null;
        while (objects.hasNext()) {
            object = (CoursewareDownload) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = -1;
                Integer primaryKeyValue = ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id();
                if (primaryKeyValue != null) {
                    rowIndex = table.findFirstLong(pkColumnIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
                }
                if (rowIndex == -1) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
                    }
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.courseware_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$courseware_id());
                Table.nativeSetLong(tableNativePtr, columnInfo.download_idIndex, rowIndex, ((CoursewareDownloadRealmProxyInterface) object).realmGet$download_id());
                String realmGet$file_dir = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_dir();
                if (realmGet$file_dir != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.file_dirIndex, rowIndex, realmGet$file_dir);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.file_dirIndex, rowIndex);
                }
                String realmGet$file_type = ((CoursewareDownloadRealmProxyInterface) object).realmGet$file_type();
                if (realmGet$file_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.file_typeIndex, rowIndex, realmGet$file_type);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.file_typeIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds a plain CoursewareDownload holding the row's current values. The cache records the
     * shallowest depth each source was copied at: meeting it again at the same or a deeper level
     * returns the cached copy, while a shallower encounter refills that copy and lowers minDepth.
     * Example: copied first at depth 2, met again at depth 1, the fields are rewritten and
     * minDepth becomes 1.
     */
    public static CoursewareDownload createDetachedCopy(CoursewareDownload realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        CoursewareDownload unmanagedObject;
        // With maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject =  cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CoursewareDownload) cachedObject.object;
            }
            unmanagedObject = (CoursewareDownload) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new CoursewareDownload();
            // The new copy is cached before its fields are set, so it is the entry later calls
            // find.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CoursewareDownloadRealmProxyInterface) unmanagedObject).realmSet$courseware_id(((CoursewareDownloadRealmProxyInterface) realmObject).realmGet$courseware_id());
        ((CoursewareDownloadRealmProxyInterface) unmanagedObject).realmSet$download_id(((CoursewareDownloadRealmProxyInterface) realmObject).realmGet$download_id());
        ((CoursewareDownloadRealmProxyInterface) unmanagedObject).realmSet$file_dir(((CoursewareDownloadRealmProxyInterface) realmObject).realmGet$file_dir());
        ((CoursewareDownloadRealmProxyInterface) unmanagedObject).realmSet$file_type(((CoursewareDownloadRealmProxyInterface) realmObject).realmGet$file_type());
        return unmanagedObject;
    }

    /**
     * Writes every field except courseware_id, which already equals the source's key because the
     * target row was found by it.
     */
    static CoursewareDownload update(Realm realm, CoursewareDownload realmObject, CoursewareDownload newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$download_id(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$download_id());
        ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$file_dir(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$file_dir());
        ((CoursewareDownloadRealmProxyInterface) realmObject).realmSet$file_type(((CoursewareDownloadRealmProxyInterface) newObject).realmGet$file_type());
        return realmObject;
    }

    /**
     * Returns "Invalid object" once the object is no longer valid, which avoids the accessors'
     * validity checks below. Otherwise the output looks like CoursewareDownload =
     * [{courseware_id:7},{download_id:12},{file_dir:null},{file_type:a}], with a null string
     * printed as null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CoursewareDownload = [");
        stringBuilder.append("{courseware_id:");
        stringBuilder.append(realmGet$courseware_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{download_id:");
        stringBuilder.append(realmGet$download_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_dir:");
        stringBuilder.append(realmGet$file_dir() != null ? realmGet$file_dir() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_type:");
        stringBuilder.append(realmGet$file_type() != null ? realmGet$file_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the final state created in the constructor, the same instance for the proxy's
     * lifetime.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index, the three values equals compares, with the 17
     * and 31 scheme, so two proxies for the same row hash alike whatever their field values. For
     * row index 5 the high half is zero, so the last term adds 5 after multiplying the previous
     * result by 31.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the same proxy class, the same realm path, the same table name and the same
     * row index; field values are not compared, and the getClass check means a plain
     * CoursewareDownload never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoursewareDownloadRealmProxy aCoursewareDownload = (CoursewareDownloadRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCoursewareDownload.proxyState.getRealm$realm().getPath();
        // Null-safe: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCoursewareDownload.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once path and table name already match.
        if (proxyState.getRow$realm().getIndex() != aCoursewareDownload.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
