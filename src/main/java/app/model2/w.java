/*
 * Base of stored objects: o.add sets the table, and c() removes the object from that table.
 */
package app.model2;

import io.realm.internal.Table;

/**
 * Base of the stored objects.
 */
public class w implements RealmModel {

    // The table the object is stored in; null until it is added.
    Table table;

    // Deletes the object from its store.
    public void c() {
        // Only valid after o.add: while table is null, before adding or after a first c(), this
        // throws NullPointerException.
        table.rows.remove(this);
        table = null;
    }
}
