/*
 * Creates the category_new table and its index, and upgrades older copies of it.
 * createTableWithAppInfo makes the full thirteen-column table in one step. createTable makes the
 * seven-column base, and running addCoverColumns and addCompanyColumns on it yields the same
 * columns, appended after category_cover_url. The two upgrade methods touch separate columns, so
 * either may run first, but each may run only once per table.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryMigration
{
    public static void createTableWithAppInfo(final SQLiteDatabase d) {
        d.execSQL(
                "CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0,category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '',category_cover_pad TEXT DEFAULT '',category_cover_phone TEXT DEFAULT '')"
        );
        // Under SQLite's leftmost-prefix rule, this index serves lookups on category_id alone or
        // on id plus channel, but not on channel alone.
        d.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void createTable(final SQLiteDatabase d) {
        d.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        d.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void addCoverColumns(final SQLiteDatabase d) {
        // Both columns default to empty text, matching createTableWithAppInfo, so upgraded rows
        // and new rows look alike.
        d.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        d.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }

    /**
     * Unlike addCoverColumns, the defaults come from the arguments. An existing row reads
     * category_company_id as 7 when 7 is passed, while a freshly created table uses 0. This throws
     * if any of the columns is already present.
     */
    public static void addCompanyColumns(final SQLiteDatabase d, final int companyId, final String companyIdentifier, final String currentMarkAppIdentifier) {
        d.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        d.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);
        // The default here is the fixed 1561007570, whatever the arguments are.
        d.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT " + 1561007570);
        d.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + currentMarkAppIdentifier);
    }
}
