// Stand-in for the Realm database (io.realm.Realm): an in-memory store, shared by every instance in the process, that keeps the app's own objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.internal.Table;

public class Realm extends BaseRealm {

    // The records of every Realm instance. Nothing is written to disk, so each process starts empty.
    static final List<RealmModel> store = new ArrayList<RealmModel>();
    // Write transactions run one at a time, as in Realm.
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;

    final RealmSchema schema = new RealmSchema();

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz);
    }

    public void beginTransaction() {
        writeLock.lock();
    }

    public void commitTransaction() {
        writeLock.unlock();
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        store.add(object);
        return object;
    }

    public void close() {
        closed = true;
    }

    // Finds the first stored object of the class whose fields hold the given values.
    static <E extends RealmModel> E findFirst(Class<E> clazz, List<String> fieldNames, List<Object> values) {
        try {
            for (RealmModel object : store) {
                if (!clazz.isInstance(object)) {
                    continue;
                }
                boolean matches = true;
                for (int i = 0; i < fieldNames.size() && matches; i++) {
                    Field field = clazz.getDeclaredField(fieldNames.get(i));
                    field.setAccessible(true);
                    Object value = field.get(object);
                    matches = value == null ? values.get(i) == null : value.equals(values.get(i));
                }
                if (matches) {
                    return clazz.cast(object);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Used only by the generated CoursewareDownloadRealmProxy, which this store does not go through.
    Table getTable(Class<? extends RealmModel> clazz) {
        return new Table("class_" + clazz.getSimpleName());
    }

    <E extends RealmModel> E createObject(Class<E> clazz) {
        return createObject(clazz, null);
    }

    <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        throw new UnsupportedOperationException("managed proxies are not used by this stand-in");
    }
}
