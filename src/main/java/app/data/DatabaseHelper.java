/*
 * Wraps an SQLite file, devices.db at schema version 1, with a single devices table keyed by an
 * autoincrement id. Every lookup and update matches on the address column, not the id, so all rows
 * that share an address are read or changed together. The cursor getters return an open Cursor,
 * and the caller must close it. insertDevice is the only method that adds rows, and both public
 * updaters go through one private update helper.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stored devices, one row per address: its name, the name the user gave it, and its favourite flag
 * as the text "true" or "false".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "devices.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The address column has no UNIQUE constraint, so one row per address holds only if
        // callers check countDevice before insertDevice, as PairedActivity does.
        db.execSQL("CREATE TABLE devices (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, rename_name TEXT, address TEXT, fav TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getRenameCursor(String address) {
        return getReadableDatabase().rawQuery("SELECT rename_name FROM devices WHERE address = ?", new String[]{address});
    }

    public Cursor getFavouriteCursor(String address) {
        return getReadableDatabase().rawQuery("SELECT fav FROM devices WHERE address = ?", new String[]{address});
    }

    public Cursor getDevicesByFav(String fav) {
        return getReadableDatabase().rawQuery("SELECT name, address, fav FROM devices WHERE fav = ?", new String[]{fav});
    }

    public int countDevice(String address) {
        // A result of 0 means the address has never been stored. This is the test used before
        // inserting.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "devices", "address = ?", new String[]{address});
    }

    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "devices");
    }

    public void insertDevice(String name, String renameName, String address, String fav) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("rename_name", renameName);
        values.put("address", address);
        values.put("fav", fav);
        getWritableDatabase().insert("devices", null, values);
    }

    public void updateRename(String renameName, String address) {
        update("rename_name", renameName, address);
    }

    public void updateFavourite(String fav, String address) {
        update("fav", fav, address);
    }

    private void update(String column, String value, String address) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // An address with no matching row updates nothing and raises no error. The column name
        // comes only from the two public updaters.
        getWritableDatabase().update("devices", values, "address = ?", new String[]{address});
    }

    /**
     * Every row as "address rename_name fav", for the log.
     */
    public ArrayList<String> getAllDevices() {
        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT address, rename_name, fav FROM devices", null);
        while (cursor.moveToNext()) {
            // String concatenation turns a NULL column into the text "null", for example "AA:BB
            // null false".
            rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
        }
        cursor.close();
        return rows;
    }
}
