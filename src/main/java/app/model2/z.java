/*
 * Thin wrapper whose get and size each call find on the query it holds.
 */
package app.model2;

import io.realm.RealmQuery;

/**
 * Live query results: each call runs the query again, so a commit that adds or deletes a matching
 * object shows in the same results.
 */
public class z<E extends RealmModel> {

    public final RealmQuery<E> query;

    public z(RealmQuery<E> query) {
        this.query = query;
    }

    public E get(int index) {
        // The index is into the current results, so if a commit happens between size() and get(i),
        // the same i may name a different object.
        return query.find().get(index);
    }

    public int size() {
        return query.find().size();
    }
}
