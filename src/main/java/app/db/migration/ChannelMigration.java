/*
 * Builds the channel table and its index, and adds columns to older channel tables one group at a
 * time. createTableSql and createIndexSql hold the full schema in one place. Both the platform
 * SQLiteDatabase overload and the SQLCipher one use them, so both kinds of database get identical
 * SQL. The add methods together cover 31 of the 40 columns in createTableSql; the other nine form
 * the base that an older table must already have. Methods ending in 2 repeat their counterparts'
 * statements against a SQLCipher handle.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelMigration
{
    /**
     * Run this once per database. CREATE TABLE has no IF NOT EXISTS, so it throws if channel
     * exists, and the index comes second because it needs the table.
     */
    public static void createChannelTable(final SQLiteDatabase d) {
        d.execSQL(createTableSql());
        d.execSQL(createIndexSql());
    }

    /**
     * Runs the same two statements as createChannelTable through the SQLCipher handle. Both take
     * their text from the shared builders, so a schema change there reaches both.
     */
    public static void createChannelTable2(final net.sqlcipher.database.SQLiteDatabase d) {
        d.execSQL(createTableSql());
        d.execSQL(createIndexSql());
    }

    private static String createIndexSql() {
        // The column order location, order, id suits queries that filter by channel_location and
        // read rows sorted by channel_order.
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
    }

    private static String createTableSql() {
        // Every column has a default of 0 or empty text, so an insert naming only some columns
        // still fills the rest. Each column beyond the nine base ones also appears in an ALTER
        // method below, though ALTER appends columns in upgrade order rather than this order.
        return "CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_company INTEGER DEFAULT 0,channel_app_id INTEGER DEFAULT 0,channel_app_identifier TEXT DEFAULT '',channel_company_identifier TEXT DEFAULT '',channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '',channel_page_line_count INTEGER DEFAULT 0,channel_second_name TEXT DEFAULT '',channel_inside_split INTEGER DEFAULT 0,channel_top_split_phone INTEGER DEFAULT 0,channel_top_split_pad INTEGER DEFAULT 0,channel_top_split_pad_land INTEGER DEFAULT 0,channel_inside_split_phone INTEGER DEFAULT 0,channel_inside_split_pad INTEGER DEFAULT 0,channel_inside_split_pad_land INTEGER DEFAULT 0,view_count INTEGER DEFAULT 0,view_count_status INTEGER DEFAULT 0,channel_show_style INTEGER DEFAULT 0,in_page INTEGER DEFAULT 0,top_split INTEGER DEFAULT 0,model_pc INTEGER DEFAULT 0,model_phone INTEGER DEFAULT 0,color_phone INTEGER DEFAULT 0,picture_position INTEGER DEFAULT 0,logo_phone TEXT DEFAULT '',channel_org_id INTEGER DEFAULT 0,channel_bg_img TEXT DEFAULT '',channel_logo TEXT DEFAULT '',channel_bg_color INTEGER DEFAULT 0,channel_view_style INTEGER DEFAULT 0,channel_cover_radius INTEGER DEFAULT 0,channel_slide_style INTEGER DEFAULT 0,channel_json TEXT DEFAULT '')";
    }

    public static void addPageLineCountColumn(final SQLiteDatabase d) {
        // Each add method fails if any of its columns already exists. Statements before the
        // failing one stay applied unless the caller wraps the call in a transaction.
        d.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    public static void addPageLayoutColumns(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        // logo_phone is the only TEXT column in this group, so it defaults to empty text rather
        // than 0.
        d.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    public static void addPicturePositionColumn(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /**
     * Runs the same three statements that addOrgAndBackgroundColumns2 sends through a SQLCipher
     * handle.
     */
    public static void addOrgAndBackgroundColumns(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        d.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Runs the same four statements that addViewStyleColumns2 sends through a SQLCipher handle.
     */
    public static void addViewStyleColumns(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
    }

    public static void addSplitColumns(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        d.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    public static void addJsonColumn(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_json TEXT DEFAULT ''");
    }

    public static void addInsideSplitAndViewColumns(final SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }

    public static void addOrgAndBackgroundColumns2(final net.sqlcipher.database.SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        d.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * The parameter order differs from the category migrations: app identifier, then company
     * identifier, then company id. Existing rows read channel_company as companyId, while
     * createTableSql defaults it to 0.
     */
    public static void addCompanyColumns(final SQLiteDatabase d, final String currentMarkAppIdentifier, final String companyIdentifier, final int companyId) {
        d.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);
        d.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + companyIdentifier);
        // channel_app_id takes the fixed default 1561007570, not a parameter.
        d.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT " + 1561007570);
        d.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + currentMarkAppIdentifier);
    }

    /**
     * This is the SQLCipher counterpart of addViewStyleColumns, with the same four statements in
     * the same order.
     */
    public static void addViewStyleColumns2(final net.sqlcipher.database.SQLiteDatabase d) {
        d.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
        d.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
    }
}
