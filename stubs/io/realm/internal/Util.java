// Stand-in for Realm's native core, which keeps the data in memory for the life of the process.
package io.realm.internal;

import app.model2.RealmModel;
import app.model2.w;

public class Util {

    // The model class: the class itself, or its superclass when the class is a subclass of a
    // model class (a generated proxy).
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> a(Class<? extends RealmModel> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && !superclass.equals(Object.class) && !superclass.equals(w.class)) {
            return (Class<? extends RealmModel>) superclass;
        }
        return clazz;
    }
}
