/*
 * Checks the options menu shared by the lessons, question list, question and result screens, the
 * alert list it leads to, and that each of those screens logs one tracking event when created.
 */
package com.zaltedex.ss_class_10;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.ss_class_10.alerts.AlertListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends AppTest {

    private static Intent choose(Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void alertsListTheStoredAlerts() throws Exception {
        LessonsActivity lessons = lessons();
        shadowOf(lessons).clickMenuItem(R.id.alert);
        AlertListActivity alerts = follow(lessons);
        ListView list = contentList(alerts);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void everyScreenMenuOpensWhatItNamesAndEachScreenSendsItsEvent() throws Exception {
        QuestionActivity last = question(3);
        last.optionC.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        last.nextButton.performClick();
        // The array is built left to right, so follow(last) runs after the next tap and yields the
        // result screen; the other entries start their own chains.
        Activity[] screens = {lessons(), questionList(1, 0), last, follow(last)};
        for (Activity screen : screens) {
            assertEquals(AboutActivity.class.getName(), choose(screen, R.id.about).getComponent().getClassName());
            assertEquals(AlertListActivity.class.getName(), choose(screen, R.id.alert).getComponent().getClassName());
            assertEquals("market", choose(screen, R.id.apps).getData().getScheme());
            Intent mail = choose(screen, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());

            // Clearing the log first means only the freshly built copy of the screen, created with
            // the same intent, counts against the single Tracker entry.
            ShadowLog.clear();
            Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
            assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        }
    }
}
