/*
 * Wraps a SchemaCache so it can serve as a FieldPath schema source.
 */
package app.model2;

import data.store.internal.fields.FieldPath;

public class SchemaHolder implements FieldPath.SchemaSource {

    public final SchemaCache schemaCache;

    public SchemaHolder(SchemaCache schemaCache) {
        this.schemaCache = schemaCache;
    }
}
