// Stand-in for xUtils 2 DbModel (com.lidroid.xutils.db.table): one result row, values by column name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<String, String>();

    public void add(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    public int getInt(String columnName) {
        return Integer.parseInt(dataMap.get(columnName));
    }

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }
}
