/*
 * Checks the launch screen: its one-time setup, the startup task queued on every launch, and what
 * each of its buttons and the back key start.
 */
package com.zaltedex.ss_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class LaunchScreenTest extends AppTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchSetsUpOnceAndRunsTheStartupTask() {
        List<Runnable> tasks = new ArrayList<>();
        // Queued tasks are held in the list instead of run, so the test can count how many
        // launches queued one and then run the first itself.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MainActivity activity = launch();

        // One launch is expected to place an AdView in the container, set voiceStatus to 1, store
        // regId as Yes in the preferences and create the alerts notification channel.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertEquals(1, activity.voiceStatus);
        assertEquals("Yes", activity.getSharedPreferences(activity.getString(R.string.prefname), Context.MODE_PRIVATE)
                .getString("regId", null));
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("alerts"));
        assertEquals(1, tasks.size());
        // Running the queued task opens the database once, creating it from the script.
        tasks.get(0).run();

        launch();
        // Across both launches the FirebaseMessaging tag is logged once, so that setup is skipped
        // on the second launch, while the startup task is queued again, making two.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseMessaging").size());
        assertEquals(2, tasks.size());
    }

    @Test
    public void categoriesOpenThroughTheInterstitialOnceThenDirectly() {
        MainActivity activity = launch();
        // Idling the main looper runs the posted load so the interstitial field is filled before
        // the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.interstitialAd);

        activity.gocat(null);
        // The first tap clears the field and still starts the categories; the second, with the
        // field null, starts them directly.
        assertNull(activity.interstitialAd);
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.gocat(null);
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAboutPage() throws Exception {
        MainActivity activity = launch();
        activity.goabout(null);
        AboutActivity about = follow(activity);
        // AboutActivity's only view is the TextView in the content frame, and its text must equal
        // the about string.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about), text.getText().toString());
    }

    @Test
    public void moreAppsOpensTheMarket() {
        MainActivity activity = launch();
        activity.goapps(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }

    @Test
    public void feedbackOffersMailAppsOrSaysThereIsNone() {
        MainActivity activity = launch();
        activity.sendmail(null);
        // sendmail starts a chooser, so the mail intent itself is the chooser's EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity handles, so the second sendmail has to show the no-client toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.sendmail(null);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Press again to exit !", ShadowToast.getTextOfLatestToast());
        // Waiting 2.5 seconds lets the two-second window lapse, so the next press shows the toast
        // again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Newer Android only moves the root screen back; on return, one press asks again.
        activity.onBackPressed();
        // The three toasts come from the first, second and fourth presses; the third falls within
        // the window and finishes.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
