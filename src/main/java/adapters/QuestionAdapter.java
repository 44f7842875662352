/*
 * Fills one question row from the cursor: the row id followed by a dot, the question text stored
 * as Base64 of UTF-8 bytes, and a seen marker.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zaltedex.ss_class_10.R;

import java.nio.charset.StandardCharsets;

/** Binds a question row: its number, its text decoded from Base64, and whether it was seen. */
public class QuestionAdapter extends ResourceCursorAdapter {

    public QuestionAdapter(Context context, int layout, Cursor cursor, int flags) {
        super(context, layout, cursor, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView number = view.findViewById(R.id.pointnumber);
        TextView text = view.findViewById(R.id.pointtext);
        TextView status = view.findViewById(R.id.pointstatus);
        number.setText(cursor.getInt(cursor.getColumnIndexOrThrow("_id")) + ".");
        // Base64.decode throws IllegalArgumentException on malformed input, so a content value
        // must be valid Base64 for the row to bind.
        byte[] content = Base64.decode(cursor.getString(cursor.getColumnIndexOrThrow("content")), Base64.DEFAULT);
        text.setText(new String(content, StandardCharsets.UTF_8));
        // Only a status of exactly 1 shows "Seen"; 0 or any other value sets the field blank,
        // which also clears text left by a recycled row view.
        status.setText(cursor.getInt(cursor.getColumnIndexOrThrow("status")) == 1 ? "Seen" : "");
    }
}
