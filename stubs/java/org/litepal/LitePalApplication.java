/* Stand-in for LitePal (org.litepal.LitePalApplication): keeps the context given to initialize and
 * opens the app's own SQLite database "litepal.db" for org.litepal.crud.DataSupport. */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePalApplication {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        // A new application object (as under Robolectric, one per test) gets its own helper.
        if (sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            // Tables are made per class on first use by DataSupport, so the helper creates none.
            sHelper = new SQLiteOpenHelper(sContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** For DataSupport; initialize must have run. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }
}
