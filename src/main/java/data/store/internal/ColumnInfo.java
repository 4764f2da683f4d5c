/*
 * Reads a model class's column names once, by reflection, when it is built.
 */
package data.store.internal;

import app.model2.RealmModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns of one model class: the names of its public fields.
 */
public class ColumnInfo {

    public final Class<? extends RealmModel> modelClass;
    public final List<String> columnNames = new ArrayList<>();

    public ColumnInfo(Class<? extends RealmModel> modelClass) {
        this.modelClass = modelClass;
        // getFields lists public fields, inherited ones included, in no guaranteed order; w's
        // table field is package-private, so it is not listed.
        for (Field field : modelClass.getFields()) {
            columnNames.add(field.getName());
        }
    }
}
