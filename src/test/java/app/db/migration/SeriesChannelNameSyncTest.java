/*
 * Runs SeriesChannelNameMigration.startSync against the app's store on disk, seeding it through
 * DatabaseSessionHolder and reading it back with a separate AppDatabaseHelper. RxJava's io
 * scheduler is swapped for a trampoline before each test and restored after, so assertions run
 * only once the sync has finished. One test checks the rebuilt names, and the other checks that a
 * failing sync logs an SQLiteException.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import app.db.AppDatabaseHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import session.DatabaseHandle;
import session.DatabaseSessionHolder;

@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameSyncTest
{
    private static final String SERIES = "INSERT INTO series(series_app_id,series_page_id,series_name) VALUES (?,?,?)";

    @Before
    public void initHolder() {
        DatabaseSessionHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // The sync's io work runs on the test thread, so it has ended when startSync returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Restores the default scheduler handlers so later tests don't inherit the trampoline.
        RxJavaPlugins.reset();
    }

    @Test
    public void syncRebuildsTheAppsNamesFromItsSeriesWithPages() {
        final DatabaseHandle db = DatabaseSessionHolder.getInstance().open();
        db.execSQL(SERIES, new Object[] {1561007570, 11, "first"});
        db.execSQL(SERIES, new Object[] {1561007570, 12, "second"});
        // Page id 0 and app 42 fall outside the rebuilt set, and the stale page 99 row must
        // vanish, leaving only pages 11 and 12.
        db.execSQL(SERIES, new Object[] {1561007570, 0, "no page"});
        db.execSQL(SERIES, new Object[] {42, 13, "other app"});
        db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) VALUES (?,?,?)", new Object[] {99, 1561007570, "stale"});
        // Balances the open so the user count returns to zero and the helper closes the store
        // before the sync runs.
        DatabaseSessionHolder.getInstance().close();

        SeriesChannelNameMigration.startSync();

        final SQLiteDatabase d = new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals(List.of("11 first", "12 second"), MigrationTest.rows(d, "SELECT page_id||' '||name_text FROM series_channel_name WHERE target_app_id = ? ORDER BY page_id", "1561007570"));
        d.close();
    }

    @Test
    public void failedUpdateReachesTheErrorLogger() {
        // Dropping series removes the sync's source table, so the test expects the sync to fail
        // with an SQLiteException.
        DatabaseSessionHolder.getInstance().open().execSQL("DROP TABLE series", new Object[0]);
        DatabaseSessionHolder.getInstance().close();

        SeriesChannelNameMigration.startSync();

        // ShadowLog records each Log call with its throwable, which is how the Log.e output of
        // ErrorLogger is seen here.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof SQLiteException));
    }
}
