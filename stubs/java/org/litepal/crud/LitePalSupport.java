// Stand-in for the LitePal library (not served by the registry): the base of the stored models.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;

public class LitePalSupport {

    /**
     * Writes the fields to the model's table: a new row when the id field is 0, else the row of
     * that id (a new row if it is gone). A new row's id is set on the id field.
     */
    public boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = getClass().getSimpleName();
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : Connector.fields(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    idField = f;
                } else {
                    Connector.put(values, f.getName(), f.get(this));
                }
            }
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            long newId = db.insert(table, null, values);
            if (newId == -1) {
                return false;
            }
            if (idField != null) {
                idField.set(this, idField.getType() == long.class || idField.getType() == Long.class ? (Object) newId : (Object) (int) newId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
