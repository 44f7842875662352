/*
 * Shared base for the app's Robolectric tests, with helpers that reach screens the way taps would:
 * click a list row, then build whichever activity the tapped screen started, with its intent. Each
 * helper builds the whole chain anew, from the category list through the lessons, the type chooser
 * and the question list, so every call yields fresh activity instances over the same test
 * database.
 */
package com.zaltedex.ss_class_10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Walks the app as a user taps through it, from the category list on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void soundsDecode() {
        // Gives every media source a 100 ms duration and no preparation delay, so the sound
        // players that the question screens create can load under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Starts the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // Takes the next intent from this activity's started queue; if nothing was started it is
        // null and the following line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(ListView list, int position) {
        // The row view is passed as null, and the id comes from the adapter, so listeners receive
        // the cursor's _id just as in a real tap.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    static ListView contentList(Activity activity) {
        // Works only for screens that pass a ListView straight to setContentView, which makes it
        // the first child of the content frame.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The lessons of the first category, as the category list opens them. */
    static LessonsActivity lessons() throws Exception {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        click(contentList(categories), 0);
        return follow(categories);
    }

    /** The question list of a lesson (list position 1 is the first) and chooser item. */
    static QuestionListActivity questionList(int lessonPosition, int choice) throws Exception {
        LessonsActivity lessons = lessons();
        // Position 0 of the lessons list is the header, so position 1 is the first lesson; the tap
        // opens a chooser dialog whose item 0 is the objective questions and item 1 the extra
        // ones.
        click(lessons.findViewById(R.id.categorylist), lessonPosition);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), choice);
        return follow(lessons);
    }

    /** A row of the objective questions of the first lesson, opened from its list. */
    static QuestionActivity question(int row) throws Exception {
        QuestionListActivity list = questionList(1, 0);
        click(list.findViewById(R.id.categorylist), row);
        return follow(list);
    }
}
