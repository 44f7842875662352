/*
 * Shows the lessons of one category. onCreate reads the category id from the launching intent,
 * opens the database, and reads the sound setting and the category's name, detail and image. It
 * then fills a list with a header and one row per lesson, each with question totals and scores. A
 * row tap goes through LessonClickListener, which writes lessonId, objectiveCount and extraCount
 * here. ModeChooserListener then reads those fields and voiceStatus to start the question list.
 * Toolbar items open the about page, alerts, the store search, a feedback mail or the category
 * screen.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.ss_class_10.alerts.AlertListActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import adapters.LessonAdapter;
import database.DatabaseHelper;
import utils.AppUtils;

public class LessonsActivity extends AppCompatActivity {

    private static final String databaseName = AppUtils.getDatabaseName();
    int catId;
    /**
     * Set by LessonClickListener on each row tap and read by ModeChooserListener to build the
     * question list intent.
     */
    int lessonId;
    /**
     * Status from the first row of the voice table; 1 means the tap sound plays, and any other
     * value keeps it silent.
     */
    int voiceStatus;
    int objectiveCount;
    int extraCount;
    String shareText;
    /**
     * Holds the category detail, not a lesson name; it becomes the second line of the shared text.
     */
    String lessonName;
    Toolbar toolbar;
    Boolean enabled = false;
    SQLiteDatabase database;
    MediaPlayer myMediaPlayer;

    public void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("page", "about");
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

    public void openCategory() {
        Intent intent = new Intent(this, CategoryActivity.class);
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
            // Started inside try so that a device with no mail app gets a toast instead of an
            // uncaught ActivityNotFoundException.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void gohome(View view) {
        Intent intent = new Intent(this, CategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Starts CategoryActivity instead of calling super, so Back opens a new category screen
        // and does not finish this activity.
        Intent intent = new Intent(this, CategoryActivity.class);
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

        Toolbar toolbar = findViewById(R.id.toolbar);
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

        String catName, catDetail,catImage;
        Bundle bundle = getIntent().getExtras();
        //Extracting the content using the key
        catId = bundle.getInt("catid");
        DatabaseHelper mydata = new DatabaseHelper(this,databaseName);
        database = mydata.openDatabase();

        Cursor res2 =  database.rawQuery( "SELECT status  FROM voice LIMIT 1", null );
        res2.moveToFirst();
        voiceStatus=res2.getInt(0);
        res2.close();

        // catId must match a category row. With no row, moveToFirst returns false and the
        // getString calls below throw.
        Cursor res1 =  database.rawQuery( "select catname, catdetail,catimg  from category WHERE _id="+catId, null );
        res1.moveToFirst();
        catName=res1.getString(0);
        getSupportActionBar().setTitle(catName);
        catDetail=res1.getString(1);
        catImage=res1.getString(2);
        res1.close();
        shareText=catName;
        lessonName=catDetail;
        TextView header = findViewById(R.id.textView5);
        header.setText(catName);
        // The plain header views of the shared layout are hidden; the inflated list header shows
        // the detail instead.
        header.setVisibility(View.GONE);

        TextView subheader = findViewById(R.id.textView6);
        subheader.setVisibility(View.GONE);

        // One player for the tap sound, shared with the listeners and released in onDestroy.
        myMediaPlayer = MediaPlayer.create(this,R.raw.next);
        final ListView categorylist = findViewById(R.id.categorylist);

        ViewGroup header1 = (ViewGroup)getLayoutInflater().inflate(R.layout.cat_header, categorylist, false);

        ImageView imgView = header1.findViewById(R.id.imageView2);
        TextView textView = header1.findViewById(R.id.catheaderdetail);
        textView.setText(catDetail);
        // catImage is a resource name looked up among mipmap resources; getIdentifier returns 0
        // when no such name exists.
        int resID1 = getResources().getIdentifier(catImage, "mipmap", getPackageName());
        imgView.setImageResource(resID1);

        // The header is not selectable and takes list position 0, so every lesson row sits one
        // position above its cursor row. LessonClickListener finds the lesson by the row's id.
        categorylist.addHeaderView(header1, null, false);


        // Each subquery yields one row per lesson. The INNER JOINs therefore keep only lessons of
        // this category that have at least one content row and at least one extraqu row, and the
        // outer SUMs just pass the per-lesson values through. Example: 12 content rows whose
        // status sums to 5 and 8 extraqu rows summing to 3 give totalqu 12, totalextraqu 8,
        // totalall 20, scorecon 5, scoreex 3 and tscore 8.
        Cursor res =  database.rawQuery( "SELECT lesson._id, lesson._id AS catid, lesson.lesson_name AS catnamea,lesson_img,SUM(con.cid) AS totalqu, SUM(econ.ecid) AS totalextraqu,SUM(con.cid)+SUM(econ.ecid) AS totalall, SUM(con.sumcon) AS scorecon,SUM(econ.sumex) AS scoreex, SUM(con.sumcon)+SUM(econ.sumex) AS tscore FROM lesson INNER JOIN (SELECT content.lessonid as lid, COUNT(*) AS cid, SUM(content.status) AS sumcon  from content   GROUP BY content.lessonid) AS con ON (lesson._id=con.lid) INNER JOIN (SELECT extraqu.lessonid as elid, COUNT(*) AS ecid, SUM(extraqu.status) AS sumex  from extraqu    GROUP BY extraqu.lessonid) AS econ ON (lesson._id=econ.elid) WHERE lesson.catid="+catId+" GROUP BY lesson._id", null);
        LessonAdapter mAdapter = new LessonAdapter(this,R.layout.onelesson,res,0);
        categorylist.setAdapter(mAdapter);

        categorylist.setOnItemClickListener(new LessonClickListener(this,myMediaPlayer));
    }

    @Override
    public void onDestroy() {
        // LessonClickListener and ModeChooserListener hold this same player, so it is released
        // only when the screen is destroyed.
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
            // The up arrow, enabled in onCreate, reopens the category screen with the current
            // category id.
            case android.R.id.home:
                openCategory();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void sharenow(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        // Shared text is the category name, the category detail, then the store link built from
        // this package name, each on its own line.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + lessonName + "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
    }
}
