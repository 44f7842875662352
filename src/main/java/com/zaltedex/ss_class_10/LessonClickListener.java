/*
 * Handles a tap on a lesson row by recording the lesson on the activity, counting that lesson's
 * objective and extra questions, and showing a two-item dialog labelled with those counts. The
 * lesson id and counts go into LessonsActivity fields so that ModeChooserListener can read them
 * when an item is picked.
 */
package com.zaltedex.ss_class_10;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

class LessonClickListener implements AdapterView.OnItemClickListener {

    final LessonsActivity activity;
    final MediaPlayer player;

    LessonClickListener(LessonsActivity ctxt, MediaPlayer player) {
        activity = ctxt;
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {


        // id is the tapped row's lesson._id, so lessons that the list leaves out are skipped.
        activity.lessonId = (int) id;


        // An aggregate without GROUP BY always returns one row, even for a lesson with no rows, so
        // moveToFirst succeeds. Column 0 is the extraqu count and column 1 the content count; for
        // example, 12 content rows and 4 extra rows give objectiveCount 12 and extraCount 4.
        Cursor res3 =  activity.database.rawQuery( "SELECT count(extraqu._id) AS extracount, (SELECT Count(content._id) from content Where content.lessonid="+ activity.lessonId +") AS contentcount FROM extraqu Where extraqu.lessonid="+ activity.lessonId, null);
        res3.moveToFirst();
        activity.objectiveCount = res3.getInt(1);
        activity.extraCount = res3.getInt(0);
        res3.close();

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final ArrayAdapter<String> quItems = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        quItems.add("Objective Questions ("+ activity.objectiveCount +")");
        quItems.add("Extra Questions ("+ activity.extraCount +")");
        alert.setNegativeButton("cancel",new CancelListener(this));

        alert.setAdapter(quItems, new ModeChooserListener(this,quItems));
        alert.show();
    }
}
