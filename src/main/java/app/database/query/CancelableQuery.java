/*
 * Declares a query strategy whose createHandle result is passed back into query, so the caller can
 * cancel that running query.
 */
package app.database.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface CancelableQuery {

    CancelHandle createHandle();

    Cursor query(
            SQLiteDatabase database, String sql,
            String[] sql_args, CancelHandle handle
    );

    public static interface CancelHandle {
        void cancel();
    }
}
