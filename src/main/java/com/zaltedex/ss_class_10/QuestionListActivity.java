/*
 * Lists the questions of one lesson from one table. onCreate reads the table name, category id,
 * lesson id and optional start position from the intent. It reads the sound setting and the
 * category and lesson names for the headers, then binds every row of that table for the lesson to
 * the list and scrolls to the start position. A tap opens QuestionActivity with the same lesson,
 * category and table and the tapped position. Back, the home button and the up arrow all reopen
 * LessonsActivity for the same category, and onDestroy closes the cursor, the database and the
 * player.
 */
package com.zaltedex.ss_class_10;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.ss_class_10.alerts.AlertListActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import adapters.QuestionAdapter;
import database.DatabaseHelper;
import utils.AppUtils;

public class QuestionListActivity extends AppCompatActivity {

    private static final String databaseName = AppUtils.getDatabaseName();
    int catId;
    int lessonId;
    /**
     * List position to scroll to; it is 0 unless the intent carries qunumber.
     */
    int selectedIndex;
    /**
     * Table name from the intent, such as "content" or "extraqu". It is placed straight into the
     * question query and also picks the header label.
     */
    String type;
    int voiceStatus;
    /**
     * The header label, used as the first line of the shared text.
     */
    String shareText;
    String lessonName;
    Toolbar toolbar;
    private SQLiteDatabase database;
    MediaPlayer myMediaPlayer;

    Boolean enabled = false;

    public void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("page","about");
        startActivity(intent);
    }

    public void openAlerts() {
        Intent intent = new Intent(this, AlertListActivity.class);
        startActivity(intent);
    }

    public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);
    }

    /**
     * Passes catId because LessonsActivity reads "catid" to choose which lessons to list.
     */
    public void openLessons() {
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra("catid", catId);
        startActivity(intent);
    }

    public void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void gohome(View view) {
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra("catid", catId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Starts LessonsActivity for this category instead of calling super, so Back does not
        // finish this screen.
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra("catid",catId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppUtils appUtils=new AppUtils();
        appUtils.loadBannerAd(this,findViewById(R.id.ad_view_container),getResources().getString(R.string.ad_unit_id));

        // Sends the same UX/click/submit event each time this screen is created.
        GoogleAnalytics.getInstance(this)
                .newTracker(R.xml.tracker_config)
                .send(new HitBuilders.EventBuilder()
                        .setCategory("UX")
                        .setAction("click")
                        .setLabel("submit")
                        .build());

        TextView header = findViewById(R.id.textView5);
        TextView subheader = findViewById(R.id.textView6);

        String catName,catDetail;

        // getString returns null and getInt returns 0 for a missing key. The type extra must be
        // present, because type.equals below would throw on null.
        Bundle bundle = getIntent().getExtras();
        type =bundle.getString("type");
        catId = bundle.getInt("catid");
        lessonId = bundle.getInt("lessonid");
        selectedIndex=0;

        // Checked with hasExtra so that the default 0 stays when the caller gives no position.
        if (getIntent().hasExtra("qunumber")) {
            selectedIndex = bundle.getInt("qunumber");
        }

        DatabaseHelper mydata = new DatabaseHelper(this,databaseName);
        database = mydata.openDatabase();
        Cursor res2 =  database.rawQuery( "SELECT status  FROM voice LIMIT 1", null );
        res2.moveToFirst();
        voiceStatus=res2.getInt(0);
        res2.close();

        // Only the category name is used. The id must match a row, or getString throws on the
        // empty cursor.
        Cursor res =  database.rawQuery( "select catname, catdetail  from category WHERE _id="+catId, null );
        res.moveToFirst();
        catName=res.getString(0);
        res.close();


        String header_name="";

        // Example: catName "Maths" with type "extraqu" gives "Maths (Extra Qu.)". Any type not
        // listed here, including "content", gets "(Obj. Qu.)".
        if(type.equals("extraqu"))header_name=catName+" (Extra Qu.)";
        else if(type.equals("ncertqu"))header_name=catName+" (NCERT Qu)";
        else if(type.equals("notes"))header_name=catName+" (Notes)";
        else header_name=catName+" (Obj. Qu.)";
        shareText=header_name;

        myMediaPlayer = MediaPlayer.create(this,R.raw.next);
        final ListView categorylist = findViewById(R.id.categorylist);

        // The lesson name becomes the toolbar title, the subheader in parentheses and the second
        // line of the shared text.
        Cursor res3 =  database.rawQuery( "SELECT _id,lesson_name  FROM lesson WHERE _id="+lessonId, null );
        res3.moveToFirst();
        lessonName=res3.getString(1);
        res3.close();
        getSupportActionBar().setTitle(lessonName);

        header.setText(header_name);
        subheader.setText("("+lessonName+")");


        // type and lessonId are concatenated into the SQL, so type must name a table that has a
        // lessonid column. This cursor stays open as the list's data and is closed in onDestroy.
        Cursor res1 =  database.rawQuery( "SELECT * FROM "+type+"  WHERE lessonid= "+ lessonId, null);
        QuestionAdapter mAdapter = new QuestionAdapter(this,R.layout.onepoint,res1,0);
        categorylist.setAdapter(mAdapter);
        // Scrolls so that row selectedIndex is visible. No header view is added here, so list
        // positions equal cursor row indexes.
        categorylist.setSelection(selectedIndex);


        categorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent quintent = new Intent(QuestionListActivity.this,QuestionActivity.class);
                quintent.putExtra("lessonid", lessonId);
                // With no header view, position is the index of the tapped question within this
                // query.
                quintent.putExtra("qunumber", position);
                quintent.putExtra("catid", catId);
                quintent.putExtra("type", type);
                if(voiceStatus == 1)myMediaPlayer.start();
                startActivity(quintent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The list's cursor reads from the database until the screen is gone.
        ListView categorylist = findViewById(R.id.categorylist);
        ((QuestionAdapter) categorylist.getAdapter()).getCursor().close();
        database.close();
        myMediaPlayer.release();
        super.onDestroy();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.about:
                openAbout();
                return true;
            case R.id.alert:
                openAlerts();
                return true;
            case R.id.apps:
                openMarket();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;
            case android.R.id.home:
                openLessons();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void sharenow(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Asks for the chooser to open as a separate document task in the recent-apps list.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        // Shared text is the header label, the lesson name, then the store link for this package,
        // each on its own line.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + lessonName + "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
    }
}
