package app.db.migration;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest
{
    /**
     * Channel schema the add-column steps start from; two tests share it so the platform and
     * SQLCipher paths begin from identical columns.
     */
    private static final String OLD_CHANNEL = "CREATE TABLE channel(channel_id INTEGER,channel_name TEXT,channel_show_type INTEGER,channel_show_in_client INTEGER,channel_type INTEGER,channel_order INTEGER,channel_series_id TEXT,channel_location INTEGER,channel_identifier TEXT)";

    /**
     * Returns the first column of each result row as text, in cursor order, or an empty list when
     * nothing matches. Try-with-resources closes the cursor even if a read throws. Package-visible
     * so the sync test can reuse it.
     */
    static List<String> rows(final SQLiteDatabase d, final String sql, final String... args) {
        final List<String> rows = new ArrayList<>();
        try (Cursor c = d.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    /**
     * Yields entries such as "channel_id INTEGER". A set ignores column order, which differs when
     * ALTER steps append columns instead of the create statement declaring them.
     */
    private static Set<String> columns(final SQLiteDatabase d, final String table) {
        return new HashSet<>(rows(d, "SELECT name||' '||type FROM pragma_table_info(?)", table));
    }

    /**
     * Sorted by name so two databases' lists compare equal whatever order the indexes were created
     * in.
     */
    private static List<String> indexes(final SQLiteDatabase d, final String table) {
        return rows(d, "SELECT name FROM pragma_index_list(?) ORDER BY name", table);
    }

    @Test
    public void categoryUpgradeMatchesFreshSchemaAndFillsOldRows() {
        final SQLiteDatabase fresh = SQLiteDatabase.create(null);
        CategoryMigration.createTableWithAppInfo(fresh);
        final SQLiteDatabase d = SQLiteDatabase.create(null);
        CategoryMigration.createTable(d);
        // This row exists before the add steps, so the final query checks the values given to old
        // rows; without it the query returns an empty list.
        d.execSQL("INSERT INTO category_new DEFAULT VALUES");
        CategoryMigration.addCoverColumns(d);
        // The text arguments carry SQL single quotes, yet the expected row shows co and mark bare,
        // so they are stored as text values. The app id is not passed in and the method supplies
        // it itself.
        CategoryMigration.addCompanyColumns(d, 7, "'co'", "'mark'");
        assertEquals(columns(fresh, "category_new"), columns(d, "category_new"));
        assertEquals(List.of("7 co 1561007570 mark"), rows(d, "SELECT category_company_id||' '||category_company_identifier||' '||category_app_id||' '||category_app_identifier FROM category_new"));
    }

    @Test
    public void categoryChildUpgradeMatchesFreshSchemaAndFillsOldRows() {
        final SQLiteDatabase fresh = SQLiteDatabase.create(null);
        CategoryChildMigration.createTableWithAppInfo(fresh);
        final SQLiteDatabase d = SQLiteDatabase.create(null);
        CategoryChildMigration.createTable(d);
        d.execSQL("INSERT INTO category_child_new DEFAULT VALUES");
        // Unlike category, this table has no cover step before the company columns.
        CategoryChildMigration.addCompanyColumns(d, 7, "'co'", "'mark'");
        assertEquals(columns(fresh, "category_child_new"), columns(d, "category_child_new"));
        assertEquals(List.of("7 co 1561007570 mark"), rows(d, "SELECT category_child_company_id||' '||category_child_company_identifier||' '||category_child_app_id||' '||category_child_app_identifier FROM category_child_new"));
    }

    @Test
    public void channelUpgradeMatchesFreshSchemaAndFillsOldRows() {
        final SQLiteDatabase fresh = SQLiteDatabase.create(null);
        ChannelMigration.createChannelTable(fresh);
        // A fresh channel table carries exactly one index.
        assertEquals(List.of("tbl_channel_l_o_ci"), indexes(fresh, "channel"));
        final SQLiteDatabase d = SQLiteDatabase.create(null);
        d.execSQL(OLD_CHANNEL);
        d.execSQL("INSERT INTO channel DEFAULT VALUES");
        ChannelMigration.addPageLineCountColumn(d);
        ChannelMigration.addPageLayoutColumns(d);
        ChannelMigration.addPicturePositionColumn(d);
        ChannelMigration.addOrgAndBackgroundColumns(d);
        ChannelMigration.addViewStyleColumns(d);
        ChannelMigration.addSplitColumns(d);
        ChannelMigration.addJsonColumn(d);
        ChannelMigration.addInsideSplitAndViewColumns(d);
        // Argument order here is app identifier, company identifier, company id, the reverse of
        // the category methods. So "'mark'", "'co'", 7 produce channel_company 7, company
        // identifier co and app identifier mark.
        ChannelMigration.addCompanyColumns(d, "'mark'", "'co'", 7);
        assertEquals(columns(fresh, "channel"), columns(d, "channel"));
        assertEquals(List.of("7 co 1561007570 mark"), rows(d, "SELECT channel_company||' '||channel_company_identifier||' '||channel_app_id||' '||channel_app_identifier FROM channel"));
    }

    @Test
    public void sqlCipherTwinsMakeWhatPlatformTwinsMake() {
        final SQLiteDatabase platform = SQLiteDatabase.create(null);
        final SQLiteDatabase cipher = SQLiteDatabase.create(null);
        ChannelMigration.createChannelTable(platform);
        // The wrapper passes each statement to the platform database it holds, so the same columns
        // and indexes helpers can read what the SQLCipher-typed method created.
        ChannelMigration.createChannelTable2(new net.sqlcipher.database.SQLiteDatabase(cipher));
        assertEquals(columns(platform, "channel"), columns(cipher, "channel"));
        assertEquals(indexes(platform, "channel"), indexes(cipher, "channel"));

        final SQLiteDatabase oldPlatform = SQLiteDatabase.create(null);
        final SQLiteDatabase oldCipher = SQLiteDatabase.create(null);
        oldPlatform.execSQL(OLD_CHANNEL);
        oldCipher.execSQL(OLD_CHANNEL);
        // Only these two steps have SQLCipher-typed twins, and both databases get them in the same
        // order.
        ChannelMigration.addOrgAndBackgroundColumns(oldPlatform);
        ChannelMigration.addViewStyleColumns(oldPlatform);
        ChannelMigration.addOrgAndBackgroundColumns2(new net.sqlcipher.database.SQLiteDatabase(oldCipher));
        ChannelMigration.addViewStyleColumns2(new net.sqlcipher.database.SQLiteDatabase(oldCipher));
        assertEquals(columns(oldPlatform, "channel"), columns(oldCipher, "channel"));
    }

    @Test
    public void seriesUpgradeMatchesFreshSchemaAndGivesOldRowsTheAppId() {
        final SQLiteDatabase fresh = SQLiteDatabase.create(null);
        SeriesMigration.createTable(fresh);
        assertEquals(List.of("tbl_series_pi", "tbl_series_si"), indexes(fresh, "series"));
        final SQLiteDatabase d = SQLiteDatabase.create(null);
        d.execSQL("CREATE TABLE series(series_id INTEGER,series_identifier TEXT,series_company_id INTEGER,series_company_identifier TEXT,series_name TEXT,series_type INTEGER,series_cover TEXT,series_book_id TEXT,series_sell_status INTEGER,series_current_price REAL,series_original_price REAL,series_url TEXT,series_channel_cover TEXT,series_thumb TEXT,update_time INTEGER)");
        d.execSQL("INSERT INTO series DEFAULT VALUES");
        SeriesMigration.addValidPeriodColumn(d);
        SeriesMigration.addSecondaryStatusColumn(d);
        SeriesMigration.addCoverShowStatusColumn(d);
        SeriesMigration.addIntroAndPageIdColumns(d);
        // The index is created partway through the chain. The upgraded table is expected to hold
        // only tbl_series_pi, while the fresh one also has tbl_series_si, so indexes are asserted
        // separately from columns.
        SeriesMigration.createPageIdIndex(d);
        SeriesMigration.addShortNameColumn(d);
        SeriesMigration.addAppIdColumn(d);
        assertEquals(columns(fresh, "series"), columns(d, "series"));
        assertEquals(List.of("tbl_series_pi"), indexes(d, "series"));
        // addAppIdColumn gives the pre-existing default row 1561007570.
        assertEquals(List.of("1561007570"), rows(d, "SELECT series_app_id FROM series"));
    }

    @Test
    public void webUrlSeriesUpgradeMatchesFreshSchemaAndGivesOldRowsTheAppId() {
        final SQLiteDatabase fresh = SQLiteDatabase.create(null);
        WebUrlSeriesMigration.createTableWithAppFields(fresh);
        final SQLiteDatabase d = SQLiteDatabase.create(null);
        WebUrlSeriesMigration.createTable(d);
        d.execSQL("INSERT INTO rel_web_url_series DEFAULT VALUES");
        WebUrlSeriesMigration.addAppFieldColumns(d);
        assertEquals(columns(fresh, "rel_web_url_series"), columns(d, "rel_web_url_series"));
        assertEquals(List.of("1561007570"), rows(d, "SELECT app_id FROM rel_web_url_series"));
    }
}
