package app.model2;

/**
 * Marks a class whose objects the store keeps.
 */
public interface RealmModel {
}
