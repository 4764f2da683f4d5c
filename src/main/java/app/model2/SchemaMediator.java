/*
 * Keeps a store's model classes in the order given, drops repeats, and names each class's table by
 * its simple name.
 */
package app.model2;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The model classes of a store.
 */
public class SchemaMediator {

    public final Set<Class<?>> modelClasses;

    public SchemaMediator(Class<?>... modelClasses) {
        // The LinkedHashSet keeps first-seen order: classes A, B, A give A, B.
        this.modelClasses = new LinkedHashSet<>(Arrays.asList(modelClasses));
    }

    public Set<Class<?>> getModelClasses() {
        return modelClasses;
    }

    public String getSimpleClassName(Class<?> modelClass) {
        // Two classes with the same simple name in different packages map to the same table name.
        return modelClass.getSimpleName();
    }
}
