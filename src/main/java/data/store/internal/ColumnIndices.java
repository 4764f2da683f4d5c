/*
 * Builds a ColumnInfo for each model class on first use and caches it, so reflection over a
 * class's fields runs once per cache.
 */
package data.store.internal;

import app.model2.RealmModel;
import app.model2.SchemaMediator;

import java.util.HashMap;
import java.util.Map;

/**
 * The column info of a store's model classes, by class and by simple class name. The name map
 * starts empty and is filled by SchemaCache.getColumnKey.
 */
public class ColumnIndices {

    public final Map<String, ColumnInfo> columnInfoByName = new HashMap<>();
    public final Map<Class<? extends RealmModel>, ColumnInfo> columnInfoByClass = new HashMap<>();
    public final SchemaMediator mediator;

    public ColumnIndices(SchemaMediator mediator) {
        this.mediator = mediator;
    }

    // Built on first use for each class.
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> modelClass) {
        // A class seen a second time gets the same ColumnInfo object, so any change to its
        // columnNames is seen by every caller.
        ColumnInfo info = columnInfoByClass.get(modelClass);
        if (info == null) {
            info = new ColumnInfo(modelClass);
            columnInfoByClass.put(modelClass, info);
        }
        return info;
    }
}
