/* Stand-in for LitePal (org.litepal.crud.DataSupport): base of the app's entities, stored over the
 * app's SQLite database. One table per saved class (its simple name), one column per non-static,
 * non-transient String (TEXT), int or long (INTEGER) field, created on first use. Conditions: the
 * first string is the where clause, the rest its bound arguments. No fields or bean getters here,
 * so fastjson and Serializable see only the subclasses' own properties. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DataSupport {

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Inserts this object as a new row; throws an unchecked exception on failure. */
    public void saveThrows() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // insertOrThrow throws android.database.SQLException, which is unchecked.
        database(getClass()).insertOrThrow(tableName(getClass()), null, values);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(tableName(modelClass), values,
                whereClause(conditions), whereArgs(conditions));
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Stored fields of the class and its superclasses below DataSupport. */
    static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                if (type == String.class || type == int.class || type == long.class) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The database, with the class's table made if it is not there yet. */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass)).append(" (");
        List<Field> fields = columnFields(modelClass);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(field.getName())
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
