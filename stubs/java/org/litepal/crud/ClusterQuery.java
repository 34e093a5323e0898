/* Stand-in for LitePal (org.litepal.crud.ClusterQuery): the query DataSupport.where returns;
 * find reads the matching rows of the class's table into new objects (no-arg constructor). */
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /**
     * Only String, int and long fields are filled (columnFields picks no others, so the else
     * branch is long), while LitePal's find also fills types such as boolean, double and Date.
     */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> fields = DataSupport.columnFields(modelClass);
        Cursor cursor = DataSupport.database(modelClass).query(DataSupport.tableName(modelClass), null,
                DataSupport.whereClause(mConditions), DataSupport.whereArgs(mConditions), null, null, null);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == String.class) {
                        field.set(item, cursor.getString(index));
                    } else if (field.getType() == int.class) {
                        field.setInt(item, cursor.getInt(index));
                    } else {
                        field.setLong(item, cursor.getLong(index));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
