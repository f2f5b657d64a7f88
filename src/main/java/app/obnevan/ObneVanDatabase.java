package app.obnevan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Log;

// Defines a class which handles the database handling for uses of hash services.
public final class ObneVanDatabase extends SQLiteOpenHelper {

    // Static variables.
    public static final String[] columns = new String[] { "hash", "services" };

    // Member variables.
    public SQLiteDatabase database;

    // Constructor.
    public ObneVanDatabase(Context context) {
        // The file name and schema version 1 are fixed here; raising the version runs onUpgrade,
        // which discards all stored entries.
        super(context, "obnevan.db", null, 1);
    }

    // This method is responsible for deleting an entry from the database.
    public final void deleteEntry(String hash) {
        // Nothing in this class assigns the database field, so callers must set it first;
        // otherwise the delete is logged and skipped.
        if (database == null) {
            Log.e("AndroidObneVanProvider", "Failed to delete the hash, database is null.", null);
            return;
        }

        Log.d("AndroidObneVanProvider", "Deleting entry with hash " + hash, null);

        // Execute the delete operation.
        database.delete("obnevan", "hash=?", new String[] { hash });
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Create the table.
        database.execSQL("CREATE TABLE obnevan (hash TEXT PRIMARY KEY,services BLOB )");

        // Limit the database to 1MB size.
        database.setMaximumSize(1000000);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // No migration is done: the old table is dropped and onCreate rebuilds it empty.
        database.execSQL("DROP TABLE IF EXISTS obnevan");
        onCreate(database);
    }

}
