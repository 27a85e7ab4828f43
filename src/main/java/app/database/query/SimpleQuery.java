/*
 * Runs raw SQL on the given database without cancellation and ignores the handle argument.
 */
package app.database.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SimpleQuery implements CancelableQuery {

    @Override
    public Cursor query(
            SQLiteDatabase database, String sql,
            String[] sql_args, CancelHandle handle
    ) {
        return database.rawQuery(sql, sql_args);
    }

    // This implementation does not support cancellation.
    @Override
    public CancelHandle createHandle() {
        // Callers must check for null before calling cancel on the result.
        return null;
    }
}
