// Stand-in for Realm's native core, which keeps the data in memory for the life of the process.
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String message) {
        super(message);
    }
}
