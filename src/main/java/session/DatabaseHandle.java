package session;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open store that DatabaseSessionHolder.open hands out.
 */
public class DatabaseHandle
{
    private final SQLiteDatabase d;

    DatabaseHandle(final SQLiteDatabase d) {
        this.d = d;
    }

    public void execSQL(final String sql, final Object[] bindArgs) {
        d.execSQL(sql, bindArgs);
    }
}
