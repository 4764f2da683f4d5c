/*
 * Schema cache that lists whatever tables the store currently has, not a fixed list of classes.
 */
package app.model2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The schema cache of a realm without model classes: it has no column indices.
 */
public class DynamicSchemaCache extends SchemaCache {

    public DynamicSchemaCache(BaseRealm realm) {
        // With null column indices, no schema from this cache carries a model class's column info.
        super(realm, null);
    }

    // One schema for each table of the store, kept in schemasByName by table name.
    @Override
    public Set<ObjectSchema> getSchemas() {
        Set<ObjectSchema> schemas = new LinkedHashSet<>();
        // The tables are read again on each call, so a table added since the last call gets a new
        // schema, while tables already seen reuse their cached schema.
        for (String tableName : configuration.sharedRealm.tables.keySet()) {
            ObjectSchema schema = schemasByName.get(tableName);
            if (schema == null) {
                schema = new ObjectSchema(configuration, this, getTable(tableName));
                schemasByName.put(tableName, schema);
            }
            schemas.add(schema);
        }
        return schemas;
    }
}
