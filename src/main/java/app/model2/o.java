/*
 * Opens store instances on a configuration and runs writes on them. W builds an instance, whose
 * constructor makes a table for each model class, and registers it with the configuration. A write
 * goes a(), O(), then the body, then N(), which commits and calls the listeners of every instance
 * still registered, each listener with its own instance. close unregisters the instance and marks
 * it closed, after which J() and a() throw. X sets filesDir, which the store's path is built from.
 */
package app.model2;

import android.content.Context;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The store: a realm on one configuration's file. Instances opened on one path share their data;
 * a commit calls the change listeners of every open instance on that path.
 */
public class o extends BaseRealm implements Closeable {

    /**
     * The body of a write, run between O() and N().
     */
    public interface a_2 {
        void a(o realm);
    }

    // Where store files live; set by X.
    public static File filesDir;

    public final RealmConfiguration configuration;
    public final SchemaCache schemaCache;
    /**
     * Filled by T. N walks a copy of this list, so a listener added during a commit runs only from
     * the next commit.
     */
    public final List<r<o>> listeners = new ArrayList<>();
    /**
     * Set only by close; only J and a check it.
     */
    public boolean closed;

    /**
     * Package-private, so code outside the package gets instances only from W, which also
     * registers them.
     */
    o(RealmConfiguration configuration) {
        super(configuration, null, new OsSharedRealm.a_2(configuration.settings.path));
        this.configuration = configuration;
        // ModelSchemaCache reads settings from this instance, so the super call must set settings
        // first, and it does.
        this.schemaCache = new ModelSchemaCache(this);
        // The store has a table for each model class from its first open.
        for (Class<?> modelClass : settings.schemaMediator.getModelClasses()) {
            schemaCache.getTable(settings.schemaMediator.getSimpleClassName(modelClass));
        }
    }

    public static void X(Context context) {
        // ChatListHolder builds the store path from this value, so X must run before it does.
        filesDir = context.getFilesDir();
    }

    // Opens an instance, counted as a reference of the configuration until close.
    public static o W(RealmConfiguration configuration) {
        // The instance is built outside the lock; only the change to the list is guarded.
        o realm = new o(configuration);
        synchronized (RealmConfiguration.lock) {
            configuration.instances.add(realm);
        }
        return realm;
    }

    @Override
    public SchemaCache getSchema() {
        return schemaCache;
    }

    // Before a query
    public void J() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    // Before a write
    public void a() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    // Begins a write
    public void O() {
        // This has no closed check of its own; a() is the check for writes.
        sharedRealm.beginTransaction();
    }

    // Commits the write, then calls each open instance's listeners with that instance.
    public void N() {
        sharedRealm.commitTransaction();
        List<o> instances;
        synchronized (RealmConfiguration.lock) {
            // The list is copied under the lock and the listeners then run without it, so a
            // listener that opens or closes an instance changes only the registry, not the list
            // being walked.
            instances = new ArrayList<>(configuration.instances);
        }
        for (o instance : instances) {
            for (r<o> listener : new ArrayList<>(instance.listeners)) {
                // Each listener gets the instance it was registered on, not the one that
                // committed; an instance closed by an earlier listener in this loop still gets its
                // call, because the copy was taken first.
                listener.a(instance);
            }
        }
    }

    // The first object of the class, created and added when the store has none.
    public <E extends w> E U(Class<E> clazz) {
        // The first call on an empty table creates the object through its public no-argument
        // constructor, and later calls return that same row 0. For example, U(AdStats.class) on a
        // new store adds one AdStats and returns it, and the next call returns it again.
        Table table = schemaCache.getTableFor(clazz);
        if (table.rows.isEmpty()) {
            try {
                return add(clazz.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // A class without a public no-argument constructor fails here.
                throw new IllegalStateException(e);
            }
        }
        return clazz.cast(table.rows.get(0));
    }

    // Adds a new object to its class's table.
    public <E extends w> E add(E object) {
        // The table is looked up by the object's runtime class.
        Table table = schemaCache.getTableFor(object.getClass());
        table.rows.add(object);
        // Recording the table is what lets w.c() remove the object later.
        object.table = table;
        return object;
    }

    /**
     * No method here removes a listener, so each one stays for the life of the instance.
     */
    public void T(r<o> listener) {
        listeners.add(listener);
    }

    @Override
    public void close() {
        synchronized (RealmConfiguration.lock) {
            // Removing the instance from this list is what lowers getReferenceCount; a second
            // close removes nothing and only sets closed again.
            configuration.instances.remove(this);
        }
        closed = true;
    }
}
