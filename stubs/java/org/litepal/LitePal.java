// Stand-in for the LitePal library (not served by the registry): the entry points the app calls.
// Conditions are a where clause with ? marks followed by its values, bound as parameters.
package org.litepal;

import android.content.Context;
import android.content.ContentValues;

import org.litepal.tablemanager.Connector;

public class LitePal {

    public static void initialize(Context context) {
        Connector.context = context.getApplicationContext();
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(modelClass.getSimpleName(), values,
                FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase().delete(modelClass.getSimpleName(),
                FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }
}
