// Stand-in for xUtils 2 DbModelSelector (com.lidroid.xutils.db.sqlite): a SELECT of named columns; toString() is its SQL, with the where value as a ? parameter.
package com.lidroid.xutils.db.sqlite;

import android.text.TextUtils;

public class DbModelSelector {

    private final Class<?> entityType;
    private final String[] columnExpressions;
    private String where = "";
    private String[] args = new String[0];
    private String orderBy = "";

    DbModelSelector(Class<?> entityType, String[] columnExpressions) {
        this.entityType = entityType;
        this.columnExpressions = columnExpressions;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        where = " WHERE " + columnName + " " + op + " ?";
        args = new String[]{String.valueOf(value)};
        return this;
    }

    public DbModelSelector orderBy(String columnName, boolean desc) {
        orderBy = " ORDER BY " + columnName + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        // The table here is the class's simple name; xUtils 2 uses its @Table name, else the full
        // class name with underscores.
        return "SELECT " + TextUtils.join(",", columnExpressions) + " FROM " + entityType.getSimpleName() + where + orderBy;
    }
}
