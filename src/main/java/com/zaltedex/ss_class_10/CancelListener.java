/*
 * Negative-button handler for the lesson mode dialog; a tap on it dismisses that dialog and does
 * nothing else.
 */
package com.zaltedex.ss_class_10;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final LessonClickListener clickListener;

    CancelListener(LessonClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
