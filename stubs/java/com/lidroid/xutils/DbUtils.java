// Stand-in for xUtils 2 DbUtils (com.lidroid.xutils): entities kept in Android's SQLite, one table per class named after it, one column per field, `id` the auto-increment key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    // One DbUtils per database file, as in xUtils, so each database is opened once.
    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dao = daoMap.get(path);
        if (dao == null) {
            dao = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            daoMap.put(path, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            // As in xUtils, the listener is called only for an existing database (version not 0).
            // With no listener, however, xUtils drops every table before setting the version,
            // while this stub keeps the tables.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dao, oldVersion, dbVersion);
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    /** Inserts the entity and writes the new row id back into its id field. */
    public void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            // The table is named by the simple class name here. xUtils, without a @Table name,
            // uses the full class name with dots replaced by underscores.
            long id = database.insertOrThrow(entity.getClass().getSimpleName(), null, values(entity, new String[0]));
            // Writes the new id back to the entity, which xUtils' save does not do; in xUtils only
            // saveBindingId sets it.
            idField(entity.getClass()).setInt(entity, (int) id);
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all but id when none are named) to the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            ContentValues values = values(entity, updateColumnNames);
            String id = String.valueOf(idField(entity.getClass()).get(entity));
            database.update(entity.getClass().getSimpleName(), values, "id = ?", new String[]{id});
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        try {
            createTableIfNotExist(selector.getEntityType());
            List<DbModel> dbModels = new ArrayList<DbModel>();
            Cursor cursor = database.rawQuery(selector.toString(), selector.getArgs());
            try {
                while (cursor.moveToNext()) {
                    DbModel dbModel = new DbModel();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        dbModel.add(cursor.getColumnName(i), cursor.getString(i));
                    }
                    dbModels.add(dbModel);
                }
            } finally {
                cursor.close();
            }
            return dbModels;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + entityType.getSimpleName());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + entityType.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(entityType)) {
            boolean number = field.getType().isPrimitive() || Number.class.isAssignableFrom(field.getType());
            sql.append(", ").append(field.getName()).append(number ? " NUMERIC" : " TEXT");
        }
        database.execSQL(sql.append(")").toString());
    }

    /** The entity's fields that become columns: every instance field except id. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<Field>();
        // Uses declared fields only; xUtils also maps fields inherited from superclasses.
        for (Field field : entityType.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    /** The values of the named columns, or of all columns when none are named. */
    private static ContentValues values(Object entity, String[] columnNames) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            if (columnNames.length == 0 || Arrays.asList(columnNames).contains(field.getName())) {
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        }
        return values;
    }

    private static Field idField(Class<?> entityType) throws NoSuchFieldException {
        Field field = entityType.getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }
}
