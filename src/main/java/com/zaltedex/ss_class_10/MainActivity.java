/*
 * Start screen. onCreate opens the database to read the sound setting, loads a banner and an
 * interstitial ad, subscribes to a messaging topic while a stored flag is unset, creates the
 * notification channel and runs a startup task. Its buttons open the about page, the store search,
 * a feedback mail or the category screen. The category button shows the interstitial first when
 * one is loaded, and the ad callbacks then open the category screen. Back must be pressed twice
 * within two seconds to leave.
 */
package com.zaltedex.ss_class_10;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import database.DatabaseHelper;
import utils.AppUtils;
import utils.StartupTask;

public class MainActivity extends AppCompatActivity {

    private static final String databaseName = AppUtils.getDatabaseName();
    private SQLiteDatabase database;
    InterstitialAd interstitialAd;
    Boolean enabled = false;
    int voiceStatus;
    /**
     * True for two seconds after a first Back press; a second press in that window exits.
     */
    private boolean exitPending = false;
    private Handler exitHandler = new Handler();
    /**
     * Posted with a 2000 ms delay by onBackPressed to clear exitPending.
     */
    private Runnable exitResetTask = new Runnable() {

        @Override
        public void run() {
            exitPending = false;
        }
    };

    private void createChannel() {
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel =
                    new NotificationChannel(getString(R.string.CHANNEL_ID), name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

        /** Saves the given value under the shared preference key "regId".
         */

    private void saveRegId(String regid) {

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getString(R.string.prefname), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString("regId", regid);
        prefEditor.apply();
    }


    /**
     * Called once the Mobile Ads SDK initialization is complete.
     * @param initializationStatus The status of the mediation adapters' initialization.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
// Status information of the initialized ad adapters is not reviewed.
    }

    /**
     * Any exception while building or starting the task is caught and ignored, so onCreate
     * finishes either way.
     */
    public void runStartupTask(){
        try {
            StartupTask task = new StartupTask(this);
            task.execute();

        } catch (Exception ignored) {

        }
    }



    public void goabout(View view) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        // A fresh player is created on each tap, and the sound plays only when voiceStatus is 1.
        final MediaPlayer myMediaPlayer = MediaPlayer.create(this,R.raw.next);
        if(voiceStatus == 1)myMediaPlayer.start();
    }

    public void goapps(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(intent);
    }

    public void gocat(View view) {
        // When an interstitial is ready, showing it replaces navigation here. The full-screen
        // callbacks set in onCreate open CategoryActivity when the ad is dismissed or fails to
        // show. No tap sound plays on that path.
        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        } else {
// Use intent to go to other page
            Intent intent = new Intent(this, CategoryActivity.class);
            startActivity(intent);
            final MediaPlayer myMediaPlayer = MediaPlayer.create(this,R.raw.next);
            if(voiceStatus == 1)myMediaPlayer.start();
        }
    }



    @Override
    public void onBackPressed() {
        // Example: a first Back at 0 s sets exitPending and schedules the reset for 2 s. A second
        // Back at 1 s cancels the reset and exits, while one at 3 s finds the flag cleared and
        // only shows the toast again.
        if (exitPending) {
            exitHandler.removeCallbacks(exitResetTask);
            exitPending = false;
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Press again to exit !", Toast.LENGTH_SHORT).show();
            exitHandler.postDelayed(exitResetTask, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DatabaseHelper mydata = new DatabaseHelper(this,databaseName);
        database = mydata.openDatabase();
        // The sound setting comes from the first row of the voice table; goabout and gocat play
        // the tap sound only when it is 1.
        Cursor res2 =  database.rawQuery( "SELECT status  FROM voice LIMIT 1", null );
        res2.moveToFirst();
        voiceStatus=res2.getInt(0);
        res2.close();

        AppUtils appUtils=new AppUtils();
        appUtils.loadBannerAd(this,findViewById(R.id.ad_view_container),getResources().getString(R.string.ad_unit_id));



        // The initialization result is ignored, and the interstitial load below starts without
        // waiting for it.
        MobileAds.initialize(this, MainActivity::onAdsInitialized);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until onAdLoaded runs, interstitialAd stays null and gocat
        // navigates directly.
        InterstitialAd.load(this,getResources().getString(R.string.int_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                        // Use intent to go to other page
                                Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                                startActivity(intent);
                    }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                                startActivity(intent);
                    }

                            @Override
                            public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen. This class loads an interstitial
                        // only in onCreate, so later gocat taps go straight to CategoryActivity.
                        interstitialAd= null;
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load keeps gocat on its direct-navigation branch.
                interstitialAd = null;
            }
        });

        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences(
                getString(R.string.prefname), Context.MODE_PRIVATE);
        // regId holds only the flag "Yes" after the topic subscription has run. The default "no"
        // means it has not run, so the subscription happens on the first start and is skipped
        // afterwards while the preference is kept.
        String regId2 = prefs2.getString("regId", "no");
        if(regId2.equals("no")) {
            FirebaseApp.initializeApp(getApplicationContext());
            FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topic_firebase_msg));
            saveRegId("Yes");
        }
        createChannel();
        runStartupTask();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }



    public void sendmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from "+getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your feedback here.......");

        try {
            // Same chooser and no-mail-app toast as the feedback action of the lesson and question
            // screens.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
