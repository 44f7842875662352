/*
 * Background task whose only work is one open and close of the app database, so the first-run
 * schema script runs away from the main thread.
 */
package utils;

import android.os.AsyncTask;

import com.zaltedex.ss_class_10.MainActivity;

import database.DatabaseHelper;

/** Opens the app database off the main thread at each launch, creating it on the first one. */
public class StartupTask extends AsyncTask<Void, Void, Void> {

    private final DatabaseHelper helper;

    public StartupTask(MainActivity activity) {
        // The application context keeps the helper from holding the activity while the task runs.
        helper = new DatabaseHelper(activity.getApplicationContext(), AppUtils.getDatabaseName());
    }

    @Override
    protected Void doInBackground(Void... params) {
        helper.openDatabase();
        helper.close();
        return null;
    }
}
