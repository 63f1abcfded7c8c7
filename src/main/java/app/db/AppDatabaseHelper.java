/*
 * Gives the app one SQLite file, app.db, at schema version 1. On first open SQLiteOpenHelper calls
 * onCreate, which builds each table through the migration classes' final-schema methods, and
 * onUpgrade has no steps.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.db.migration.CategoryChildMigration;
import app.db.migration.CategoryMigration;
import app.db.migration.ChannelMigration;
import app.db.migration.SeriesChannelNameMigration;
import app.db.migration.SeriesMigration;
import app.db.migration.WebUrlSeriesMigration;

/**
 * Opens the app's store; a fresh install gets the full schema from the migration classes.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper
{
    public AppDatabaseHelper(final Context context) {
        // A null cursor factory selects the default cursors. The stored version is compared with 1
        // to choose between onCreate and onUpgrade.
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase d) {
        CategoryMigration.createTableWithAppInfo(d);
        CategoryChildMigration.createTableWithAppInfo(d);
        ChannelMigration.createChannelTable(d);
        SeriesMigration.createTable(d);
        WebUrlSeriesMigration.createTableWithAppFields(d);
        SeriesChannelNameMigration.createTable(d);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase d, final int oldVersion, final int newVersion) {
    }
}
