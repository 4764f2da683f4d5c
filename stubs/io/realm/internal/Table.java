// Stand-in for Realm's native core, which keeps the data in memory for the life of the process.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a store: its rows are the stored objects, in insertion order.
 */
public class Table {

    public final String name;
    public final List<Object> rows = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    // The table name of a class name; a name that is already a table name is returned as it is.
    public static String g(String className) {
        return className.startsWith("class_") ? className : "class_" + className;
    }
}
