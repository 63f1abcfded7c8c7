package sync;

import session.DatabaseHandle;

public class DatabaseUpdater
{
    /**
     * Rebuilds the app's rows of series_channel_name from its series that have a page.
     */
    public static void update(final DatabaseHandle db, final int appId) {
        db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[] {appId});
        db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) SELECT series_page_id,?,series_name FROM series WHERE series_app_id = ? AND series_page_id <> 0", new Object[] {appId, appId});
    }
}
