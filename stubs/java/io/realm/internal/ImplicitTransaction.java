// Stand-in for Realm's io.realm.internal.ImplicitTransaction: the tables of one Realm file (used only by the generated proxy).
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        if (!tables.containsKey(name)) {
            tables.put(name, new Table(name));
        }
        return tables.get(name);
    }

    public String getPath() {
        return path;
    }
}
