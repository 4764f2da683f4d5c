/*
 * Opens a dynamic realm and gives it a schema cache built over the realm itself. The constructor
 * that takes a configuration may first write a schema version. It does so only when no cached
 * configuration for the path holds references, the realm is writable and the stored version is -1.
 * The constructor that wraps an existing shared realm skips that step.
 */
package app.model2;

import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;

public class DynamicRealm extends BaseRealm {

    public final SchemaCache schemaCache;

    public DynamicRealm(final RealmConfiguration config, OsSharedRealm.a_2 sharedRealmInfo) {
        super(config, null, sharedRealmInfo);
        RealmSettings settings = config.settings;
        // Sets the schema version once, when no other reference to this realm is open
        class SchemaVersionInitializer {
            public void onReferenceCount(int count) {
                if (count > 0) {
                    return;
                }
                if (config.settings.readOnly) {
                    return;
                }
                // -1 marks a schema without a version
                if (OsObjectStore.nativeGetSchemaVersion(DynamicRealm.this.sharedRealm.getNativePtr()) != -1L) {
                    return;
                }
                // The version is read again inside the write transaction, so a value written
                // between the first read and the transaction is left as it is.
                DynamicRealm.this.sharedRealm.beginTransaction();
                if (OsObjectStore.nativeGetSchemaVersion(DynamicRealm.this.sharedRealm.getNativePtr()) == -1L) {
                    OsObjectStore.nativeSetSchemaVersion(DynamicRealm.this.sharedRealm.getNativePtr(), -1L);
                }
                DynamicRealm.this.sharedRealm.commitTransaction();
            }
        }
        SchemaVersionInitializer initializer = new SchemaVersionInitializer();
        // The cached configuration is looked up under the global configuration lock, and its
        // reference count is then read under that configuration's own monitor. When no cached
        // configuration exists, the count is taken as 0, so the version step runs.
        synchronized (RealmConfiguration.lock) {
            RealmConfiguration cached = RealmConfiguration.find(settings.path, false);
            if (cached == null) {
                initializer.onReferenceCount(0);
            } else {
                synchronized (cached) {
                    initializer.onReferenceCount(cached.getReferenceCount());
                }
            }
        }
        this.schemaCache = new DynamicSchemaCache(this);
    }

    public DynamicRealm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        this.schemaCache = new DynamicSchemaCache(this);
    }

    @Override
    public SchemaCache getSchema() {
        return schemaCache;
    }

}
