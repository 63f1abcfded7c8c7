/*
 * Creates the category_child_new table and its index, and upgrades older copies of it.
 * createTableWithAppInfo builds all twelve columns at once. createTable builds the eight-column
 * base, and running addCompanyColumns on that base yields the same set of columns, appended after
 * category_cover_url instead of near the front. Each method runs its statements one by one on the
 * given handle and expects the table state that the earlier step left.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildMigration
{
    public static void createTableWithAppInfo(final SQLiteDatabase d) {
        d.execSQL(
                "CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0,category_child_app_identifier TEXT DEFAULT '',category_child_company_id INTEGER DEFAULT 0,category_child_company_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')"
        );
        // The composite index leads with category_child_id, so it serves lookups on that id,
        // optionally narrowed by channel and parent, with rows kept in category_order within them.
        d.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    public static void createTable(final SQLiteDatabase d) {
        d.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        d.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * Run this only on a table made by createTable. SQLite rejects ALTER TABLE ADD for a column
     * that already exists, so a second run, or a run after createTableWithAppInfo, throws at the
     * first statement. Existing rows read category_child_company_id as companyId, not 0 as in a
     * newly created table.
     */
    public static void addCompanyColumns(final SQLiteDatabase d, final int companyId, final String companyIdentifier, final String currentMarkAppIdentifier) {
        d.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        d.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);
        // category_child_app_id takes the fixed default 1561007570 rather than a parameter, so
        // every earlier row and every later insert that omits it reads that value.
        d.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT " + 1561007570);
        d.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + currentMarkAppIdentifier);
    }
}
