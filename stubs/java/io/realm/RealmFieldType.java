// Stand-in for Realm's io.realm.RealmFieldType: the column types the generated proxy uses.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
