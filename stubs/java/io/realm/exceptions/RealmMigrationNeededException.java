// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException: the stored schema differs from the code's.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
