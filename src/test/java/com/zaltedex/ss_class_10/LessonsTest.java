/*
 * Checks the lessons screen of the first category: its title and extra, the header and rows with
 * their counts and progress, the navigation back to the categories, the type chooser, and how a
 * tapped row maps to its lesson.
 */
package com.zaltedex.ss_class_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import database.DatabaseHelper;
import utils.AppUtils;

public class LessonsTest extends AppTest {

    @Test
    public void categoryTapOpensItsLessons() throws Exception {
        LessonsActivity lessons = lessons();
        // The first category row carries id 1 and is named History in the test database.
        assertEquals(1, lessons.getIntent().getIntExtra("catid", 0));
        assertEquals("History", lessons.getSupportActionBar().getTitle());
    }

    @Test
    public void lessonsShowHeaderCountsAndProgress() throws Exception {
        // Opening the first objective question beforehand is what the progress of 1 checked below
        // reflects.
        question(0);
        LessonsActivity lessons = lessons();
        ListView list = lessons.findViewById(R.id.categorylist);
        // Three items: the header at position 0 and two lessons.
        assertEquals(3, list.getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("How nations took shape in the nineteenth and twentieth centuries.",
                ((TextView) header.findViewById(R.id.catheaderdetail)).getText().toString());

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Nationalism in Europe", ((TextView) row.findViewById(R.id.lessonname)).getText().toString());
        // Two spaces separate the counts, as LessonAdapter writes them; the maximum of 6 below is
        // the totalall value for this lesson.
        assertEquals("Objective: 4  Extra: 2", ((TextView) row.findViewById(R.id.lessoncounts)).getText().toString());
        ProgressBar progress = row.findViewById(R.id.lessonprogress);
        assertEquals(6, progress.getMax());
        assertEquals(1, progress.getProgress());

        // Up, back and the home button all start the category list rather than only closing the
        // screen.
        shadowOf(lessons).clickMenuItem(android.R.id.home);
        assertEquals(CategoryActivity.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
        lessons.onBackPressed();
        assertEquals(CategoryActivity.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
        lessons.gohome(null);
        assertEquals(CategoryActivity.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
        lessons.sharenow(null);
        Intent share = shadowOf(lessons).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the category name and its description on the next line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("History\nHow nations took shape"));
    }

    @Test
    public void chooserOffersBothTypesWithTheirCounts() throws Exception {
        LessonsActivity lessons = lessons();
        // Position 2 is the second lesson, whose chooser labels each type with its number of
        // questions.
        click(lessons.findViewById(R.id.categorylist), 2);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = chooser.getListView();
        assertEquals("Objective Questions (3)", items.getItemAtPosition(0));
        assertEquals("Extra Questions (2)", items.getItemAtPosition(1));

        // Cancel dismisses the chooser; idling lets the dismissal finish before checking, and no
        // screen is started.
        chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
        assertNull(shadowOf(lessons).getNextStartedActivity());

        click(lessons.findViewById(R.id.categorylist), 2);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        Intent extra = shadowOf(lessons).getNextStartedActivity();
        // Item 1 sends extraqu as the type with the lesson id, 2 here; item 0 below sends content,
        // the objective questions.
        assertEquals("extraqu", extra.getStringExtra("type"));
        assertEquals(2, extra.getIntExtra("lessonid", 0));
        click(lessons.findViewById(R.id.categorylist), 2);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        assertEquals("content", shadowOf(lessons).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void aLessonLeftOutOfTheListDoesNotShiftTheTappedOne() throws Exception {
        // Deleting lesson 1's extra questions leaves it out of the list, so position 1 now holds
        // lesson 2, and the screen must pick the lesson by row id, not by position.
        new DatabaseHelper(RuntimeEnvironment.getApplication(), AppUtils.getDatabaseName())
                .openDatabase().delete("extraqu", "lessonid=1", null);
        LessonsActivity lessons = lessons();
        click(lessons.findViewById(R.id.categorylist), 1);
        assertEquals(2, lessons.lessonId);
    }
}
