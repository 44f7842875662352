/*
 * Shows every row of the alerts table as a two-line list item, the title on the first line and the
 * message on the second.
 */
package com.zaltedex.ss_class_10.alerts;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseHelper;
import utils.AppUtils;

/** Lists the alerts of the app database. */
public class AlertListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        // The query must include _id because a cursor adapter refuses a cursor without it; the
        // from and to arrays pair title with text1 and message with text2 by position.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                new DatabaseHelper(this, AppUtils.getDatabaseName()).openDatabase()
                        .rawQuery("SELECT _id, title, message FROM alerts", null),
                new String[]{"title", "message"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }
}
