/*
 * Checks the result screen reached by answering the last question of the first lesson right: what
 * it shows and stores, the banner online and offline, and its next, repeat and up actions.
 */
package com.zaltedex.ss_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import database.DatabaseHelper;
import utils.AppUtils;
import utils.CircleView;

public class ResultTest extends AppTest {

    /** The intent that the last question of the first lesson sends, answered right. */
    private static Intent resultIntent() throws Exception {
        QuestionActivity last = question(3);
        last.optionC.performClick();
        // Idling lets the work posted by the answer finish before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        last.nextButton.performClick();
        return shadowOf(last).getNextStartedActivity();
    }

    private static ResultActivity result(Intent intent) {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Idling after setup runs what the screen posts on the main thread during creation.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void resultShowsAndStoresTheScore() throws Exception {
        ResultActivity result = result(resultIntent());
        assertEquals("Nationalism in Europe", ((TextView) result.findViewById(R.id.lessonName)).getText().toString());
        assertEquals("(History)", ((TextView) result.findViewById(R.id.catname)).getText().toString());
        // The one right answer gives a score of 1, shown as 1.
        assertEquals("1", ((TextView) result.findViewById(R.id.percentView)).getText().toString());
        CircleView circle = result.findViewById(R.id.circle);
        // After three seconds the angle animation has ended at 118 degrees, and the score is saved
        // as 1 on lesson row 1.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(118f, circle.getAngle(), 0f);

        try (SQLiteDatabase db = new DatabaseHelper(result, AppUtils.getDatabaseName()).openDatabase();
             Cursor cursor = db.rawQuery("SELECT score FROM lesson WHERE _id = 1", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        LinearLayout banner = result.findViewById(R.id.lone);
        // Online, the lone container is shown with an AdView as its first child.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bannerIsHiddenOffline() throws Exception {
        Intent intent = resultIntent();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result screen hides the banner container; the intent was
        // built before going offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, result(intent).findViewById(R.id.lone).getVisibility());
    }

    @Test
    public void nextLessonOpensThroughTheInterstitialAndIsHiddenOnTheLast() throws Exception {
        Intent intent = resultIntent();
        ResultActivity result = result(intent);
        result.nextButton.performClick();
        QuestionActivity next = follow(result);
        // Next opens the first objective question of lesson 2.
        assertEquals(2, next.lessonId);
        assertEquals("In which year did the Non-Cooperation Movement begin?",
                ((TextView) next.findViewById(R.id.qu)).getText().toString());

        // Reusing the intent with lesson 2, the last lesson, hides the next button.
        intent.putExtra("lessonid", 2);
        assertEquals(View.GONE, result(intent).nextButton.getVisibility());
    }

    @Test
    public void repeatStartsTheSameLessonAgain() throws Exception {
        ResultActivity result = result(resultIntent());
        result.retryButton.performClick();
        QuestionActivity first = follow(result);
        // Repeat restarts lesson 1 at question index 0 with the objective type.
        assertEquals(1, first.lessonId);
        assertEquals(0, first.questionIndex);
        assertEquals("content", first.type);
    }

    @Test
    public void upGoesToTheLaunchScreenWithAClearedTask() throws Exception {
        ResultActivity result = result(resultIntent());
        shadowOf(result).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask checks that both flags are set while allowing any others.
        assertEquals(flags, up.getFlags() & flags);
    }
}
