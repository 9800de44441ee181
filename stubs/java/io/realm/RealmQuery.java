// Stand-in for Realm's io.realm.RealmQuery: field conditions matched by reflection against the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        return Realm.findFirst(clazz, fieldNames, values);
    }
}
