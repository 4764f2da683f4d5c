package app.model2;

/**
 * A change listener: called after each commit.
 */
public interface r<T> {
    void a(T t);
}
