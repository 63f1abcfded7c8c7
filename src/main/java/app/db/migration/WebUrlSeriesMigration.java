/*
 * Creates the rel_web_url_series table and brings older copies up to the full column set.
 * createTable plus addAppFieldColumns gives the same seven columns as createTableWithAppFields,
 * but with app_id and series_secondary_status in swapped positions. Neither path changes the
 * index, which covers only base columns.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class WebUrlSeriesMigration
{
    public static void createTableWithAppFields(final SQLiteDatabase d) {
        d.execSQL(
                "CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,series_secondary_status INTEGER DEFAULT 0,app_id INTEGER  DEFAULT 1561007570)"
        );
        // The index covers web_url_id, series_id, service_id and service_type, but not web_order.
        d.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void createTable(final SQLiteDatabase d) {
        // This five-column base lacks app_id and series_secondary_status, which addAppFieldColumns
        // adds later.
        d.execSQL("CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0)");
        d.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void addAppFieldColumns(final SQLiteDatabase d) {
        // Rows present before this ALTER read app_id as 1561007570, as in a table made by
        // createTableWithAppFields.
        d.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER  DEFAULT " + 1561007570);
        // This column defaults to 0, matching createTableWithAppFields, so upgraded and new tables
        // agree.
        d.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
