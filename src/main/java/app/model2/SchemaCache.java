/*
 * Caches tables and object schemas for one realm, keyed both by name and by model class, and
 * resolves column info through the schema info passed in. Tables come from the realm's shared
 * realm on first request and are then kept in the maps. getSchema builds on getTableFor and on the
 * column info, so the schema info must be set before schemas or column keys are asked for. The
 * caches are plain hash maps with no locking.
 */
package app.model2;

import data.store.internal.ColumnIndices;
import data.store.internal.ColumnInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class SchemaCache {

    /**
     * Keys are table names in their Table.g form, not the raw names that callers pass.
     */
    public final Map<String, Table> tablesByName = new HashMap<>();
    public final Map<Class<? extends RealmModel>, Table> tablesByClass = new HashMap<>();

    public final Map<Class<? extends RealmModel>, ObjectSchema> schemasByClass = new HashMap<>();
    public final Map<String, ObjectSchema> schemasByName = new HashMap<>();

    /**
     * Supplies the shared realm that tables are read from and the settings whose schema mediator
     * names the model classes.
     */
    public final BaseRealm configuration;

    public abstract Set<ObjectSchema> getSchemas();
    public final ColumnIndices schemaInfo;

    /**
     * Guards each use of schemaInfo, so an instance built with null schema info fails here with a
     * clear message rather than with a null dereference later.
     */
    public final void checkKeySet() {
        if (this.schemaInfo == null) {
            throw new IllegalStateException("Attempt to use column key before set.");
        }
    }

    public SchemaCache(BaseRealm baseRealm, ColumnIndices schemaInfo) {
        this.configuration = baseRealm;
        this.schemaInfo = schemaInfo;
    }

    public final ColumnInfo getColumnKey(String className) {
        checkKeySet();
        ColumnIndices indices = this.schemaInfo;
        ColumnInfo key = indices.columnInfoByName.get(className);
        if (key == null) {
            // Look up the model class with this name and cache its column info
            Iterator iterator = indices.mediator.getModelClasses().iterator();
            while (iterator.hasNext()) {
                Class modelClass = (Class) iterator.next();
                if (indices.mediator.getSimpleClassName(modelClass).equals(className)) {
                    key = indices.getColumnInfo(modelClass);
                    indices.columnInfoByName.put(className, key);
                    break;
                }
            }
        }
        // Reached when neither the cache nor the scan found the name; for a name Dog the message
        // reads 'Dog' doesn't exist in current schema.
        if (key == null) {
            throw new RealmException(String.format(Locale.US, "'%s' doesn't exist in current schema.", className));
        }
        return key;
    }

    public Table getTable(String tableName) {
        // Lookup and storage both use the Table.g form of the name, so repeated calls with the
        // same raw name hit the cache after the first call.
        tableName = Table.g(tableName);
        Table table = tablesByName.get(tableName);
        if (table != null) {
            return table;
        }

        OsSharedRealm sharedRealm = configuration.sharedRealm;
        table = sharedRealm.getTable(tableName);
        tablesByName.put(tableName, table);
        return table;
    }

    public Table getTableFor(Class<? extends RealmModel> originalClass) {
        Table table = tablesByClass.get(originalClass);
        if (table != null) {
            return table;
        }

        // The table is cached under the class that Util.a returns, so every original class that
        // maps to the same class shares one table.
        Class<? extends RealmModel> modelClass = Util.a(originalClass);

        if (modelClass.equals(originalClass)) {
            table = tablesByClass.get(modelClass);
        }

        if (table == null) {
            String className = configuration.settings.schemaMediator.getSimpleClassName(modelClass);
            String tableName = Table.g(className);
            OsSharedRealm sharedRealm = configuration.sharedRealm;
            table = sharedRealm.getTable(tableName);
            tablesByClass.put(modelClass, table);
        }

        if (modelClass.equals(originalClass)) {
            tablesByClass.put(originalClass, table);
        }

        return table;
    }

    public ObjectSchema getSchema(Class<? extends RealmModel> originalClass) {
        ObjectSchema schema = schemasByClass.get(originalClass);
        if (schema != null) {
            return schema;
        }

        // Use original class to see if we're dealing with a query for a proxy or model class.
        Class<? extends RealmModel> modelClass = Util.a(originalClass);

        if (modelClass.equals(originalClass)) {
            schema = schemasByClass.get(modelClass);
        }

        if (schema == null) {
            // The table lookup runs before checkKeySet, so with null schema info the table may
            // already be fetched and cached when the exception is thrown.
            Table table = getTableFor(originalClass);
            BaseRealm realm = configuration;
            checkKeySet();
            ColumnInfo key = schemaInfo.getColumnInfo(modelClass);
            // The schema is a FieldQueryFactory that combines the realm, this cache, the table and
            // the column info for the resolved class.
            schema = new FieldQueryFactory(realm, this, table, key);
            schemasByClass.put(modelClass, schema);
        }

        if (modelClass.equals(originalClass)) {
            schemasByClass.put(originalClass, schema);
        }

        return schema;
    }
}
