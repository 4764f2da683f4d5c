// Stand-in for Realm's native core, which keeps the data in memory for the life of the process.
package io.realm.internal;

/**
 * The schema version of a store, addressed by its shared realm's native pointer.
 */
public class OsObjectStore {

    public static long nativeGetSchemaVersion(long sharedRealmPtr) {
        return OsSharedRealm.get(sharedRealmPtr).schemaVersion;
    }

    public static void nativeSetSchemaVersion(long sharedRealmPtr, long schemaVersion) {
        OsSharedRealm.get(sharedRealmPtr).schemaVersion = schemaVersion;
    }
}
