package com.telrevex.k12.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Realm calls this only when an existing file has an older schema version than RealmManager's.
 */
public class CustomMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Version 1 is the first schema, so there is no older version to upgrade from yet. A new
        // version adds its step here, e.g. if (oldVersion == 1) { ...; oldVersion++; }
    }
}
