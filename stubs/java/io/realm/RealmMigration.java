// Stand-in for Realm's io.realm.RealmMigration: a step that brings an older schema to the current version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
