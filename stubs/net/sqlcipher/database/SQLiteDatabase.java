/*
 * Stand-in for SQLCipher's database class. The real one (net.zetetic:android-database-sqlcipher)
 * loads native libraries built for Android, which the JVM here can't load, so this class hands
 * each statement on to the platform SQLiteDatabase it wraps, unencrypted.
 */
package net.sqlcipher.database;

public class SQLiteDatabase
{
    private final android.database.sqlite.SQLiteDatabase d;

    public SQLiteDatabase(final android.database.sqlite.SQLiteDatabase d) {
        this.d = d;
    }

    public void execSQL(final String sql) {
        d.execSQL(sql);
    }
}
