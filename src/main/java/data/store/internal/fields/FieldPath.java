/*
 * Empty class whose only member is a marker interface with no methods.
 */
package data.store.internal.fields;

/**
 * Holds SchemaSource, the type of what gives a store's schema to field lookups.
 */
public class FieldPath {

    public interface SchemaSource {
    }
}
