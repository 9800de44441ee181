/*
 * Configures Realm once per process: the first getInstance call builds a schema-version-1
 * configuration with CustomMigration and sets it as Realm's default, which getRealm then opens.
 */
package com.telrevex.k12.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmManager {

    private final Context mContext;

    private static RealmManager sInstance;

    private RealmManager(Context mContext) {
        this.mContext = mContext;
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(mContext)
                .schemaVersion(1)
                .migration(new CustomMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    public static RealmManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RealmManager.class) {
                // Double-checked under the class lock so only one configuration is built; the
                // context from the first caller is the one kept, and later ones are ignored.
                if (sInstance == null) {
                    sInstance = new RealmManager(context);
                }
            }
        }
        return sInstance;
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
