// Stand-in for Realm's io.realm.RealmObject: base class of stored records; deleting removes the object from the in-memory store.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.store.remove(this);
    }

    // An object that is not a managed proxy is always valid, as in Realm.
    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObjectProxy)
                || ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm() != null;
    }
}
