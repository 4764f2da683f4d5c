/*
 * Base of the store instances: it holds the shared data looked up by file path and the settings
 * that path was configured with, and subclasses supply the schema cache.
 */
package app.model2;

import io.realm.internal.OsSharedRealm;

/**
 * A realm: its store's shared data and settings.
 */
public abstract class BaseRealm {

    public final OsSharedRealm sharedRealm;
    public final RealmSettings settings;

    // The second argument is not used.
    public BaseRealm(RealmConfiguration configuration, Object schemaInfo, OsSharedRealm.a_2 sharedRealmInfo) {
        this.settings = configuration.settings;
        // The path comes from the third argument, not from the configuration's settings.
        this.sharedRealm = OsSharedRealm.getInstance(sharedRealmInfo.path);
    }

    // Opened without a configuration: writable, with no model classes.
    public BaseRealm(OsSharedRealm sharedRealm) {
        this.settings = new RealmSettings(sharedRealm.path, false, new SchemaMediator());
        this.sharedRealm = sharedRealm;
    }

    /**
     * Each subclass returns its own cache; o returns a ModelSchemaCache.
     */
    public abstract SchemaCache getSchema();
}
