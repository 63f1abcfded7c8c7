package session;

import android.content.Context;
import app.db.AppDatabaseHelper;

/**
 * Shares one open store among its users: the first open opens it, the last close closes it.
 */
public class DatabaseSessionHolder
{
    private static final DatabaseSessionHolder INSTANCE = new DatabaseSessionHolder();

    private AppDatabaseHelper helper;
    private DatabaseHandle handle;
    private int users;

    public static DatabaseSessionHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Called once by the app, from its Application.onCreate.
     */
    public void init(final Context context) {
        helper = new AppDatabaseHelper(context);
    }

    public synchronized DatabaseHandle open() {
        if (users == 0) {
            handle = new DatabaseHandle(helper.getWritableDatabase());
        }
        users++;
        return handle;
    }

    public synchronized void close() {
        if (--users == 0) {
            helper.close();
            handle = null;
        }
    }
}
