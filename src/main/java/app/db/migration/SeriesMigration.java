/*
 * Creates the series table with its two indexes and adds columns to older series tables.
 * createTable builds the full 22-column schema in one step and reuses createPageIdIndex, which an
 * upgrade path can also call on its own. Each add method appends its columns with defaults, so
 * existing rows get 0, empty text or the given literal.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesMigration
{
    public static void createPageIdIndex(final SQLiteDatabase d) {
        // series_page_id must exist first, so on an older table call this only after
        // addIntroAndPageIdColumns.
        d.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void createTable(final SQLiteDatabase d) {
        d.execSQL(
                "CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_short_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0,series_valid_period INTEGER DEFAULT 0,series_intro TEXT DEFAULT '',series_page_id INTEGER DEFAULT 0,secondary_status INTEGER DEFAULT 0,cover_show_status INTEGER DEFAULT 0)"
        );
        // This single-column index serves direct lookups by series_id.
        d.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        // This call comes after CREATE TABLE because the index needs the series_page_id column.
        createPageIdIndex(d);
    }

    public static void addValidPeriodColumn(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatusColumn(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addCoverShowStatusColumn(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE series ADD cover_show_status INTEGER DEFAULT 0");
    }

    /**
     * Like the other add methods, this throws if a column already exists, since SQLite rejects a
     * duplicate ADD.
     */
    public static void addIntroAndPageIdColumns(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        d.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addShortNameColumn(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    public static void addAppIdColumn(final SQLiteDatabase d) {
        // Existing rows and later inserts that omit series_app_id read 1561007570, while a table
        // from createTable defaults the column to 0.
        d.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT " + 1561007570);
    }
}
