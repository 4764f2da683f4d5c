// Stand-in for Realm's native core, which keeps the data in memory for the life of the process.
package io.realm;

import app.model2.RealmModel;
import app.model2.SortOrder;
import app.model2.o;
import app.model2.z;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A query on the objects of one class: equal-to filters and one sort, on fields read by their
 * declared public names. Without a sort the results keep insertion order.
 */
public class RealmQuery<E extends RealmModel> {

    public final o realm;
    public final Class<E> clazz;
    final Map<Field, Object> equalTo = new LinkedHashMap<>();
    Field sortField;
    SortOrder sortOrder;

    public RealmQuery(o realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    // Equal-to
    public RealmQuery<E> b(String fieldName, Object value) {
        equalTo.put(field(fieldName), value);
        return this;
    }

    // Sort
    public RealmQuery<E> e(String fieldName, SortOrder sortOrder) {
        this.sortField = field(fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    // All results, live
    public z<E> c() {
        return new z<>(this);
    }

    // The first result, or null
    public E d() {
        List<E> results = find();
        return results.isEmpty() ? null : results.get(0);
    }

    // Runs the query on the store's current rows.
    public List<E> find() {
        // This runs without checking the calling thread or whether the realm is closed, while
        // Realm fails both cases with IllegalStateException.
        List<E> results = new ArrayList<>();
        for (Object row : realm.getSchema().getTableFor(clazz).rows) {
            boolean matches = true;
            for (Map.Entry<Field, Object> filter : equalTo.entrySet()) {
                // Matching uses Objects.equals on boxed values, so an Integer filter never equals
                // a long field, while Realm compares integral fields of any width by number.
                matches &= Objects.equals(value(filter.getKey(), row), filter.getValue());
            }
            if (matches) {
                results.add(clazz.cast(row));
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E left, E right) {
                    return ((Comparable<Object>) value(sortField, left)).compareTo(value(sortField, right));
                }
            };
            Collections.sort(results, sortOrder.ascending ? comparator : Collections.reverseOrder(comparator));
        }
        return results;
    }

    Field field(String fieldName) {
        try {
            return clazz.getField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
    }

    static Object value(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
