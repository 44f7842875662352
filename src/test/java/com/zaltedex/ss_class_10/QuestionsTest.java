/*
 * Checks the question list and the single question screen against the test database: decoded text,
 * seen marking, scoring of first attempts, moves between questions into the result, the stored
 * sound setting, and release of the sounds.
 */
package com.zaltedex.ss_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import database.DatabaseHelper;
import utils.AppUtils;

public class QuestionsTest extends AppTest {

    /**
     * Reads the status column of one row through a new helper; try-with-resources closes both the
     * cursor and that connection.
     */
    private static int status(QuestionActivity activity, String table, int id) {
        try (SQLiteDatabase db = new DatabaseHelper(activity, AppUtils.getDatabaseName()).openDatabase();
             Cursor cursor = db.rawQuery("SELECT status FROM " + table + " WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The small screen qualifier keeps the list shorter than its rows, so returning to it can
     * leave it scrolled to the tapped row.
     */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void listShowsTheLessonsQuestionsAndOpensTheTappedOne() throws Exception {
        // Item 1 of the chooser opens the extra questions of the first lesson, which has two.
        QuestionListActivity list = questionList(1, 1);
        assertEquals("History (Extra Qu.)", text(list.findViewById(R.id.textView5)));
        assertEquals("(Nationalism in Europe)", text(list.findViewById(R.id.textView6)));
        assertEquals("Nationalism in Europe", list.getSupportActionBar().getTitle());
        ListView rows = list.findViewById(R.id.categorylist);
        assertEquals(2, rows.getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the text after Base64 decoding, not the stored value.
        assertEquals("Who hosted the Congress of Vienna in 1815?", text(row.findViewById(R.id.pointtext)));

        list.sharenow(null);
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("History (Extra Qu.)\nNationalism in Europe\n"));

        click(rows, 1);
        QuestionActivity question = follow(list);
        // The second row opens question number 2, and the extra type hides the right and wrong
        // counters.
        assertEquals(" (Extra Qu.) No.- 2", text(question.findViewById(R.id.qunum)));
        assertEquals(View.GONE, question.rightView.getVisibility());

        shadowOf(question).clickMenuItem(android.R.id.home);
        // Up from a question starts a new question list, which scrolls to the row just opened and
        // shows it as Seen.
        QuestionListActivity again = follow(question);
        shadowOf(Looper.getMainLooper()).idle();
        ListView scrolled = again.findViewById(R.id.categorylist);
        assertEquals(1, scrolled.getFirstVisiblePosition());
        assertEquals("Seen", text(scrolled.getAdapter().getView(1, null, scrolled).findViewById(R.id.pointstatus)));

        shadowOf(again).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(again).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), up.getComponent().getClassName());
        // Up from the list reopens the lessons of category 1, and back does the same.
        assertEquals(1, up.getIntExtra("catid", 0));
        again.onBackPressed();
        assertEquals(LessonsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionShowsTheDecodedRowAndMarksItSeen() throws Exception {
        // Row 2 of the objective list is the row with _id 3 in content, shown in the question
        // layout.
        QuestionActivity question = question(2);
        assertEquals(View.VISIBLE, question.findViewById(R.id.qu_layout).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.content_layout).getVisibility());
        assertEquals("Germany", text(question.findViewById(R.id.qu_head)));
        assertEquals("In which year was Germany unified?", text(question.findViewById(R.id.qu)));
        assertEquals("1871", question.optionA.getText().toString());
        // Option D is hidden on this question, while the counters show for the objective type.
        assertEquals(View.GONE, question.optionD.getVisibility());
        assertEquals(View.VISIBLE, question.rightView.getVisibility());
        // Opening the question alone sets its status to 1.
        assertEquals(1, status(question, "content", 3));

        // Row 1 is a text entry, so the content layout replaces the question layout.
        QuestionActivity text = question(1);
        assertEquals(View.VISIBLE, text.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.qu_layout).getVisibility());
        assertEquals("Nationalism", text(text.findViewById(R.id.content_head)));
    }

    @Test
    public void onlyTheFirstAttemptCounts() throws Exception {
        QuestionActivity question = question(0);
        // A wrong choice disables only that option, and the remaining options stay open.
        question.optionA.performClick();
        assertFalse(question.optionA.isEnabled());
        assertTrue(question.optionB.isEnabled());
        question.optionB.performClick();
        // B ends the question and disables the rest, but as a second attempt it adds nothing:
        // still 0 right and 1 wrong.
        assertEquals("0", text(question.rightView));
        assertEquals("1", text(question.wrongView));
        assertFalse(question.optionC.isEnabled());

        QuestionActivity next = question(3);
        next.optionC.performClick();
        // A right first choice counts as 1 right and 0 wrong on this freshly built screen.
        assertEquals("1", text(next.rightView));
        assertEquals("0", text(next.wrongView));
    }

    @Test
    public void nextAndBackMoveBetweenQuestionsAndTheLastAnswerLeadsToTheResult() throws Exception {
        QuestionActivity third = question(2);
        third.optionA.performClick();
        third.backButton.performClick();
        // Back from the third question, index 2, starts index 1.
        assertEquals(1, shadowOf(third).getNextStartedActivity().getIntExtra("qunumber", -1));
        third.nextButton.performClick();
        QuestionActivity last = follow(third);
        assertEquals(View.VISIBLE, last.nextButton.getVisibility());
        last.optionC.performClick();
        last.nextButton.performClick();
        Intent result = shadowOf(last).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The answers on the third and the last question both count right, carrying a score of 2
        // to the result screen.
        assertEquals(2, result.getIntExtra("score", 0));
    }

    @Test
    public void soundToggleIsStored() throws Exception {
        QuestionActivity question = question(0);
        View voice = question.findViewById(R.id.voice);
        voice.performClick();
        // Row 1 of the voice table holds the setting: a tap stores 0 and shows the mute icon, a
        // second tap stores 1.
        assertEquals(0, status(question, "voice", 1));
        assertEquals(R.drawable.mute, shadowOf(((ImageButton) voice).getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals(1, status(question, "voice", 1));
    }

    @Test
    public void soundsAreReleasedWithTheScreen() throws Exception {
        ActivityController<QuestionActivity> screen =
                Robolectric.buildActivity(QuestionActivity.class, question(0).getIntent()).setup();
        QuestionActivity question = screen.get();
        // Destroying the screen must leave all four players released, in the END state.
        screen.destroy();
        for (MediaPlayer player : new MediaPlayer[]{question.rightMedia, question.wrongMedia, question.nextMedia, question.backMedia}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void shareSendsTheQuestion() throws Exception {
        QuestionActivity question = question(2);
        question.sharenow(null);
        Intent send = shadowOf(question).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text starts with the heading and the question on separate lines.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Germany\nIn which year was Germany unified?"));
    }
}
