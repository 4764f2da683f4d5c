/*
 * Keeps a process-wide registry from file path to configuration, so every store opened on a path
 * is counted in one instance list. find reads or creates the registry entry, o.W and o.close add
 * and remove instances under the same lock, and getReferenceCount reads the size of that list.
 */
package app.model2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration of one store file, registered by path: every open of that path uses the same
 * configuration, which keeps the open instances.
 */
public class RealmConfiguration {

    // Guards the registry and the open instances of every configuration.
    public static final Object lock = new Object();
    /**
     * Keyed by the exact path string, so two different spellings of one file get two separate
     * configurations.
     */
    static final Map<String, RealmConfiguration> byPath = new HashMap<>();

    public final RealmSettings settings;
    /**
     * Changed only while holding lock: o.W adds an instance and o.close removes it.
     */
    final List<o> instances = new ArrayList<>();

    RealmConfiguration(RealmSettings settings) {
        this.settings = settings;
    }

    /**
     * The configuration registered for the path, or null. With create, a writable configuration
     * with the given model classes is registered first when there is none.
     */
    public static RealmConfiguration find(String path, boolean create, Class<?>... modelClasses) {
        synchronized (lock) {
            RealmConfiguration configuration = byPath.get(path);
            if (configuration == null && create) {
                // The model classes are fixed when the entry is first created; a later find for
                // the same path with other classes returns this earlier configuration unchanged.
                configuration = new RealmConfiguration(new RealmSettings(path, false, new SchemaMediator(modelClasses)));
                byPath.put(path, configuration);
            }
            // Null only when create is false and the path is not registered.
            return configuration;
        }
    }

    // The number of open instances.
    public int getReferenceCount() {
        synchronized (lock) {
            return instances.size();
        }
    }
}
