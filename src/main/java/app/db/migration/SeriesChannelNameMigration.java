/*
 * Creates the series_channel_name table and starts a background sync that opens a database
 * session, hands it to DatabaseUpdater and closes the session. startSync returns at once, the work
 * runs on an RxJava io thread, and errors go to ErrorLogger.
 */
package app.db.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.schedulers.Schedulers;
import logging.ErrorLogger;
import session.DatabaseHandle;
import session.DatabaseSessionHolder;
import sync.DatabaseUpdater;

public class SeriesChannelNameMigration
{
    public static void createTable(final SQLiteDatabase d) {
        d.execSQL("CREATE TABLE series_channel_name(page_id INTEGER DEFAULT 0,target_app_id INTEGER DEFAULT 0,name_text TEXT DEFAULT '')");
        // The index serves lookups by page_id, optionally narrowed by target_app_id.
        d.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    @SuppressLint("CheckResult")
    public static void startSync() {
        // The returned subscription is not kept, so the sync cannot be cancelled from here; the
        // CheckResult suppression covers that discarded result.
        Completable.create(SeriesChannelNameMigration::syncNames).subscribeOn(Schedulers.io())
                .subscribe(SeriesChannelNameMigration::onSyncComplete, ErrorLogger::log);
    }

    private static void onSyncComplete() {
    }

    private static void syncNames(CompletableEmitter emitter) {
        // open() runs before the try, so if it throws, close() is skipped and Completable.create
        // passes the error to ErrorLogger::log. Errors from update are caught and logged below,
        // and the finally block closes the session on both paths.
        DatabaseHandle db = DatabaseSessionHolder.getInstance().open();
        try {
            DatabaseUpdater.update(db, 1561007570);
        } catch (final Exception e) {
            ErrorLogger.log(e);
        } finally {
            DatabaseSessionHolder.getInstance().close();
        }
    }
}
