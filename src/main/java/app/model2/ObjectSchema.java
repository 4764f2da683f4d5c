/*
 * Ties one table to the realm and the schema cache it was looked up through; a subclass adds the
 * column info.
 */
package app.model2;

import io.realm.internal.Table;

/**
 * The schema of one table of a realm.
 */
public class ObjectSchema {

    public final BaseRealm realm;
    public final SchemaCache schemaCache;
    public final Table table;

    public ObjectSchema(BaseRealm realm, SchemaCache schemaCache, Table table) {
        this.realm = realm;
        this.schemaCache = schemaCache;
        this.table = table;
    }
}
