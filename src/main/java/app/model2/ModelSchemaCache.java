/*
 * Schema cache for a store with a fixed set of model classes; it gives one schema per class, in
 * the mediator's order.
 */
package app.model2;

import data.store.internal.ColumnIndices;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The schema cache of a realm with model classes: it has their column indices.
 */
public class ModelSchemaCache extends SchemaCache {

    public ModelSchemaCache(BaseRealm realm) {
        // The column indices start empty and build each class's info the first time it is
        // requested.
        super(realm, new ColumnIndices(realm.settings.schemaMediator));
    }

    // One schema for each model class.
    @Override
    @SuppressWarnings("unchecked")
    public Set<ObjectSchema> getSchemas() {
        Set<ObjectSchema> schemas = new LinkedHashSet<>();
        for (Class<?> modelClass : configuration.settings.schemaMediator.getModelClasses()) {
            // The mediator stores Class<?>, so this cast is unchecked; the LinkedHashSet keeps the
            // mediator's order and holds a repeated schema only once.
            schemas.add(getSchema((Class<? extends RealmModel>) modelClass));
        }
        return schemas;
    }
}
