// Stand-in for the LitePal library (not served by the registry): a query built step by step.
package org.litepal;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String order;
    private String[] conditions = new String[0];

    FluentQuery() {
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    /** conditions[0] is the where clause, the rest its ? values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<Field> fields = Connector.fields(modelClass);
        try (Cursor c = Connector.getDatabase().query(modelClass.getSimpleName(), null,
                clause(conditions), args(conditions), null, null, order)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    Object value = i < 0 ? null : Connector.read(c, i, f.getType());
                    if (value != null) {
                        f.set(model, value);
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
