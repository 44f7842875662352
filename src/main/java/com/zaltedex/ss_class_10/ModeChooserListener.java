/*
 * Handles the pick in the lesson mode dialog. It maps the chosen label to a question table name
 * and opens QuestionListActivity for the tapped lesson, starting at the first question, and plays
 * the tap sound when voiceStatus is 1.
 */
package com.zaltedex.ss_class_10;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;

class ModeChooserListener implements DialogInterface.OnClickListener {

    final LessonClickListener clickListener;
    final ArrayAdapter adapter;
    ModeChooserListener(LessonClickListener clickListener,ArrayAdapter quItems) {
        this.clickListener = clickListener;
        this.adapter = quItems;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String chosen= (String) adapter.getItem(which);
        Intent quintent = new Intent(clickListener.activity, QuestionListActivity.class);

        String type="";

        // The extra label is rebuilt from the current extraCount and compared; for example,
        // extraCount 4 matches "Extra Questions (4)". Every other item, including the objective
        // one, selects the content table.
        if (chosen.equals("Extra Questions ("+ clickListener.activity.extraCount +")"))type="extraqu";
        else type="content";

        quintent.putExtra("lessonid", clickListener.activity.lessonId);
        quintent.putExtra("qunumber", 0);
        quintent.putExtra("catid", clickListener.activity.catId);
        quintent.putExtra("type", type);
        if(clickListener.activity.voiceStatus == 1)clickListener.player.start();
        clickListener.activity.startActivity(quintent);
    }

}
