// Stand-in for Realm's io.realm.DynamicRealm: the Realm handed to a migration.
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
