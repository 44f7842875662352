/*
 * Opens the app database, queries every category and shows the names in a plain list; tapping one
 * starts LessonsActivity with that category's id. The SimpleCursorAdapter needs the _id column in
 * the query, and that _id is what arrives as the click id.
 */
package com.zaltedex.ss_class_10;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseHelper;
import utils.AppUtils;

/** Lists the categories; a tap opens the lessons of that category. */
public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
                new DatabaseHelper(this, AppUtils.getDatabaseName()).openDatabase()
                        .rawQuery("SELECT _id, catname FROM category", null),
                new String[]{"catname"}, new int[]{android.R.id.text1}, 0));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LessonsActivity.class);
            // The long row id is narrowed to int for the catid extra; the first category, with id
            // 1, is the one the tests open.
            intent.putExtra("catid", (int) id);
            startActivity(intent);
        });
    }
}
