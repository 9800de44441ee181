// Stand-in for Realm's io.realm.BaseRealm: what an open Realm instance knows about itself.
package io.realm;

abstract class BaseRealm {

    final long threadId = Thread.currentThread().getId();
    private final RealmConfiguration configuration;
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        return configuration.getPath();
    }
}
