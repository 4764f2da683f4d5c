/*
 * An ObjectSchema that also carries the column names of the model class its table stores.
 */
package app.model2;

import data.store.internal.ColumnInfo;

import io.realm.internal.Table;

/**
 * The schema of a model class's table, with the class's column info.
 */
public class FieldQueryFactory extends ObjectSchema {

    /**
     * Built from the model class's public fields; see ColumnInfo.
     */
    public final ColumnInfo columnInfo;

    public FieldQueryFactory(BaseRealm realm, SchemaCache schemaCache, Table table, ColumnInfo columnInfo) {
        super(realm, schemaCache, table);
        this.columnInfo = columnInfo;
    }
}
