// Stand-in for Realm's io.realm.RealmSchema, only for the generated CoursewareDownloadRealmProxy: no class has column info here.
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return null;
    }
}
