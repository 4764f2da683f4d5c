// Stand-in for Realm's native core, which keeps the data in memory for the life of the process.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of one store file: one instance per path, shared by every realm opened on that path.
 * Its native pointer is its position in the list of all shared realms.
 */
public class OsSharedRealm {

    /**
     * What a realm needs to reach its shared realm: the store path.
     */
    public static final class a_2 {

        public final String path;

        public a_2(String path) {
            this.path = path;
        }
    }

    static final Map<String, OsSharedRealm> byPath = new HashMap<>();
    static final List<OsSharedRealm> all = new ArrayList<>();

    public final String path;
    public final Map<String, Table> tables = new LinkedHashMap<>();
    final long nativePtr;
    // -1 until a version is set
    long schemaVersion = -1L;
    boolean inTransaction;

    OsSharedRealm(String path, long nativePtr) {
        this.path = path;
        this.nativePtr = nativePtr;
    }

    public static synchronized OsSharedRealm getInstance(String path) {
        OsSharedRealm sharedRealm = byPath.get(path);
        if (sharedRealm == null) {
            sharedRealm = new OsSharedRealm(path, all.size());
            byPath.put(path, sharedRealm);
            all.add(sharedRealm);
        }
        return sharedRealm;
    }

    static synchronized OsSharedRealm get(long nativePtr) {
        return all.get((int) nativePtr);
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public synchronized void beginTransaction() {
        // One instance serves every thread, so a second thread that begins while another write is
        // open throws here, while Realm blocks until that write ends.
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot commit: the Realm is not in a write transaction in " + path);
        }
        // Commit only clears the flag, because rows are already changed in place and nothing is
        // written out.
        inTransaction = false;
    }

    // The table with this name, created empty when the store has none.
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
