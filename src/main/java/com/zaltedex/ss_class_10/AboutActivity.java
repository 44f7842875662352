/*
 * Shows a page of text chosen by name from the string resources, with the intent extra page naming
 * it and about used when the extra is missing.
 */
package com.zaltedex.ss_class_10;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the string resource that the extra "page" names, "about" when it is absent. */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra("page");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // getIdentifier turns the resource name into an id, and setText(int) loads that string
        // into the view.
        text.setText(getResources().getIdentifier(page == null ? "about" : page, "string", getPackageName()));
        setContentView(text);
    }
}
