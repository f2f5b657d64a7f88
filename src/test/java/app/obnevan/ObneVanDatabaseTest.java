/*
 * Checks ObneVanDatabase.deleteEntry in two states. While the helper's database field is unset,
 * the call only writes a log line under the AndroidObneVanProvider tag. Once the field holds an
 * open database, the call deletes the row whose hash matches and leaves every other row.
 */
package app.obnevan;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObneVanDatabaseTest {

    @Test
    public void deleteEntryRemovesOnlyThatHashAndOnlyLogsWithoutDatabase() {
        ObneVanDatabase helper = new ObneVanDatabase(RuntimeEnvironment.getApplication());
        helper.deleteEntry("a");
        // The last log entry is read, so this holds only if deleteEntry logged after any earlier
        // output.
        assertEquals("AndroidObneVanProvider", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).tag);

        SQLiteDatabase db = helper.getWritableDatabase();
        for (String hash : new String[] { "a", "b" }) {
            ContentValues row = new ContentValues();
            row.put("hash", hash);
            row.put("services", new byte[] { 1 });
            // insert returns -1 on failure, so each row with its one-byte services blob must
            // really be stored.
            assertNotEquals(-1, db.insert("obnevan", null, row));
        }
        // deleteEntry works on the database field, so the open database is placed there before the
        // second call.
        helper.database = db;
        helper.deleteEntry("a");
        // The hash is expected as the first of ObneVanDatabase.columns, which is why getString(0)
        // reads it.
        Cursor c = db.query("obnevan", ObneVanDatabase.columns, null, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("b", c.getString(0));
        assertFalse(c.moveToNext());
        c.close();
    }
}
