/*
 * Runs raw SQL with Android cancellation support: createHandle wraps a fresh CancellationSignal,
 * and passing that handle to query binds the running query to its signal.
 */
package app.database.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

public class SignalQuery extends SimpleQuery {

    @Override
    public CancelHandle createHandle() {
        return new SignalHandle();
    }

    @Override
    public Cursor query(
            SQLiteDatabase database, String sql,
            String[] sql_args, CancelHandle handle
    ) {
        // A null handle runs the query with no cancellation hook, the same way the parent class
        // does.
        if (handle == null) {
            return database.rawQuery(sql, sql_args);
        } else {
            // The cast requires a handle made by this class's createHandle; any other CancelHandle
            // type throws ClassCastException.
            SignalHandle signalHandle = (SignalHandle) handle;
            return database.rawQuery(sql, sql_args, signalHandle.signal);
        }
    }

    protected static class SignalHandle implements CancelHandle {

        private final CancellationSignal signal = new CancellationSignal();

        public SignalHandle() {
        }

        @Override
        public void cancel() {
            signal.cancel();
        }
    }
}
