/*
 * Shows the result of a finished lesson quiz. It reads the lesson, category, type and score from
 * the launching intent, looks up the lesson and category names and the lesson's question count in
 * the local SQLite database, saves the score on the lesson row, and animates a circle by the
 * percentage correct. Next opens the following lesson id in QuestionActivity, possibly after an
 * interstitial ad loaded in advance, and Repeat reopens the same lesson from question 0. A banner
 * ad follows the activity lifecycle, and the options menu leads to home, about, store, feedback
 * and alerts.
 */
package com.zaltedex.ss_class_10;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.ss_class_10.alerts.AlertListActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import database.DatabaseHelper;

import utils.AppUtils;
import utils.CircleAngleAnimation;
import utils.CircleView;
import utils.ConnectionDetector;

public class ResultActivity extends AppCompatActivity {
    /**
     * Opened and closed within onCreate, so it is not usable from the other methods or the click
     * listeners.
     */
    private SQLiteDatabase database;
    ConnectionDetector connectionChecker;

    /**
     * Sampled once in onCreate; it decides only whether the banner container is shown, and it is
     * not rechecked later.
     */
    Boolean isOnline=false;

    private AdView bannerAd;

    Toolbar toolbar;
    Button nextButton,retryButton;
    /**
     * Holds a loaded interstitial until it is shown. It stays null when loading fails or has not
     * finished, and it is cleared once the ad appears, so Next then takes the direct path.
     */
    InterstitialAd interstitialAd;
    /**
     * Resolved once, when the class is initialised, and shared by every instance.
     */
    private static final String DATABASE_NAME = AppUtils.getDatabaseName();

    /**
     * Filled from the intent extras and the lesson query in onCreate, then captured by the click
     * and ad callbacks to build the next QuestionActivity intent.
     */
    int score,lessonId,catId,totalQuestions;
    String lessonName,catName,type;

    public void openAbout(){
        Intent about = new Intent(this,AboutActivity.class);
        // The "page" extra tells AboutActivity which content to show; here it is always "about".
        about.putExtra("page","about");
        startActivity(about);
    }

    public void openAlertList(){
        Intent intent = new Intent(this,AlertListActivity.class);
        startActivity(intent);
    }

    public void openMarket(){
        // Uses an implicit ACTION_VIEW with a market scheme URI, so whichever installed app
        // handles that scheme opens the publisher search.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);
    }

    public void sendFeedback(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that can send email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@developer.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,"Feedback from Hindi Grammar App");
        intent.putExtra(Intent.EXTRA_TEXT,"Please write your feedback here.......");

        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Banner Ad
        MobileAds.initialize(this, initializationStatus -> onAdsInitialized(initializationStatus));
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        bannerAd.setAdSize(AdSize.BANNER);

        LinearLayout layout = findViewById(R.id.lone);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(bannerAd, params);
        AdRequest adBanner = new AdRequest.Builder().build();
        bannerAd.loadAd(adBanner);
        connectionChecker = new ConnectionDetector(getApplicationContext());
        // The banner is still requested when offline; only its container's visibility changes.
        isOnline = connectionChecker.isConnected();
        if (isOnline){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }
        // Ad end here

        //Analytics Ready
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        Tracker tracker = analytics.newTracker(R.xml.tracker_config);
        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("click").setLabel("submit").build());

        // The launcher must supply "catid", "lessonid", "type" and "score"; a missing int extra
        // reads as 0.
        Bundle bundle=getIntent().getExtras();
        catId = bundle.getInt("catid");
        lessonId = bundle.getInt("lessonid");
        type = bundle.getString("type");

        score = bundle.getInt("score");
        // The score is staged here but written to the lesson row only after the views and
        // listeners are set up.
        ContentValues values = new ContentValues();
        values.put("score",score);
        MediaPlayer.create(this, R.raw.sahi);


        DatabaseHelper helper = new DatabaseHelper(this, DATABASE_NAME);
        database = helper.openDatabase();
        // The inner join to content, filtered to content_type 'qu' for this lesson, makes COUNT
        // the number of questions. That count is the denominator for the percentage. The single
        // aggregate row supplies name, category and count at indexes 1 to 3.
        String questionListQuery = "SELECT  lesson._id, lesson_name, category.catname, COUNT(content._id) FROM lesson INNER JOIN category ON lesson.catid=category._id  INNER JOIN content ON content.lessonid=lesson._id WHERE content.content_type='qu' AND lesson._id="+lessonId;
        Cursor cursor = database.rawQuery(questionListQuery, null);
        cursor.moveToFirst();
        lessonName = cursor.getString(1);
        catName = cursor.getString(2);
        totalQuestions = cursor.getInt(3);
        cursor.close();

        // The total number of lessons is used as an upper bound on lesson ids to decide whether a
        // next lesson exists.
        String countLesson ="SELECT  COUNT(lesson._id) AS lessoncount FROM lesson";
        Cursor cursor1 = database.rawQuery(countLesson, null);
        cursor1.moveToFirst();
        int totallesson = cursor1.getInt(0);
        cursor1.close();

        TextView percentView = findViewById(R.id.percentView);
        TextView lessonNameText = findViewById(R.id.lessonName);
        TextView catNameText = findViewById(R.id.catname);
        lessonNameText.setText(lessonName);
        catNameText.setText("("+catName+")");
        // Shows the raw score, not the percentage.
        percentView.setText(score+"");

        // Integer division truncates: a score of 7 of 10 gives 70, and 2 of 3 gives 66.
        int percent = (score *100)/totalQuestions;

        nextButton = findViewById(R.id.buttonNext);
        retryButton = findViewById(R.id.retryButton);

        // With 20 lessons, lesson 19 shows Next, which leads to lesson 20; lesson 20 hides it.
        if (totallesson>lessonId){
            nextButton.setVisibility(View.VISIBLE);
        }else {
            nextButton.setVisibility(View.GONE);
        }
        retryButton.setText("Repeat");

        // Interstitial ad handling
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.int_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd result) {
                        interstitialAd = result;
                        // Attached before show so that every outcome of showing the ad is handled.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError)
                            {
                                // If the ad cannot be shown, the user still moves on to the next
                                // lesson, just as after a dismissal.
                                Intent x = new Intent(ResultActivity.this,QuestionActivity.class);
                                x.putExtra("lessonid",lessonId+1);
                                x.putExtra("catid",catId);
                                x.putExtra("qunumber",0);
                                x.putExtra("type",type);
                                startActivity(x);
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Navigation waits until the ad is closed, so the next lesson is
                                // not opened behind it.
                                Intent x = new Intent(ResultActivity.this,QuestionActivity.class);
                                x.putExtra("lessonid",lessonId+1);
                                x.putExtra("catid",catId);
                                x.putExtra("qunumber",0);
                                x.putExtra("type",type);
                                startActivity(x);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clears the reference as soon as the ad appears, because an
                                // interstitial is shown only once; a later Next tap then navigates
                                // directly.
                                interstitialAd = null;
                            }


                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Leaves Next on its direct navigation path.
                        interstitialAd = null;
                    }
                });

        // ads code end here

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-null only after a successful load that has not yet been shown; navigation
                // then happens in the content callbacks above.
                if (interstitialAd != null) {
                    interstitialAd.show(ResultActivity.this);
                } else {
                    Intent x = new Intent(getBaseContext(),QuestionActivity.class);
                    x.putExtra("lessonid",lessonId+1);
                    x.putExtra("catid",catId);
                    x.putExtra("qunumber",0);
                    x.putExtra("type",type);
                    startActivity(x);
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent x = new Intent(ResultActivity.this,QuestionActivity.class);
                // Same lesson id as before, restarting at question 0.
                x.putExtra("lessonid",lessonId);
                x.putExtra("catid",catId);
                x.putExtra("qunumber",0);
                x.putExtra("type",type);
                startActivity(x);
            }
        });



        // Overwrites the lesson's stored score with this attempt's score, whether it is higher or
        // lower. The query results were already copied into fields before this update and the
        // close that follows.
        database.update("lesson", values, " _id="+lessonId, null);
        database.close();

        CircleView circle = findViewById(R.id.circle);
        // convert the percentage into degrees of the circle
        int animdata=percent*360/100;
        CircleAngleAnimation anim = new CircleAngleAnimation(circle,animdata);
        // The sweep takes 3000 ms whatever the angle.
        anim.setDuration(3000);
        circle.startAnimation(anim);
    }

    /**
     * Ignores the initialization status; it exists only to satisfy the initialize callback.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus){
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                // MainActivity does not return to this result screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            // Handle your other action bar items...
            case R.id.about:
                openAbout();
                return true;
            case R.id.apps:
                openMarket();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;
            case R.id.alert:
                openAlertList();
                return true;
            default:
                // Unhandled items go to the framework default.
                return super.onOptionsItemSelected(item);
        }
    }

    // Banner handle here
    @Override
    public void onDestroy()
    {
        // Destroyed before super.onDestroy so that the banner's resources are released while the
        // activity still exists.
        if (bannerAd != null)
        {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // Pausing before super.onPause stops ad refresh while the activity is not in the
        // foreground.
        if (bannerAd != null)
        {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (bannerAd != null)
        {
            // Resumed after super.onResume, mirroring the order in onPause.
            bannerAd.resume();
        }
    }
}
