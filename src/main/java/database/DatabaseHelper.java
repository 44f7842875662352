/*
 * Wraps SQLiteOpenHelper at schema version 1: the first open of a missing database file runs the
 * SQL script from the assets to build and fill it, and later opens reuse the existing file.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens the app database, creating it on the first open from the statements of the asset
 * database.sql, each ending with a semicolon at the end of a line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public DatabaseHelper(Context context, String name) {
        // Version 1 is passed here, so onUpgrade is reached only if this number is raised.
        super(context, name, null, 1);
        this.context = context;
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("database.sql")) {
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The split happens only where a semicolon is followed by optional whitespace and a
            // line break, so a semicolon inside a line stays in its statement; for "CREATE TABLE
            // a(x);\nINSERT INTO a VALUES(1);\n" the pieces are the two statements, and a
            // whitespace-only remainder is skipped.
            for (String statement : script.split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        } catch (IOException e) {
            // A read failure aborts creation; since SQLiteOpenHelper runs onCreate inside a
            // transaction, no partial schema is kept and the next open tries again.
            throw new IllegalStateException("database.sql cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
