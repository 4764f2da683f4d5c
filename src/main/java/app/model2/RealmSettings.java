/*
 * An immutable value from which a configuration and each realm built on it read their path and
 * model classes.
 */
package app.model2;

/**
 * What a configuration fixes for a store: its file path, whether it is read-only, and its model
 * classes.
 */
public class RealmSettings {

    public final String path;
    /**
     * Every settings object built in the code here passes false.
     */
    public final boolean readOnly;
    public final SchemaMediator schemaMediator;

    public RealmSettings(String path, boolean readOnly, SchemaMediator schemaMediator) {
        this.path = path;
        this.readOnly = readOnly;
        this.schemaMediator = schemaMediator;
    }
}
