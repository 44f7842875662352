/*
 * Fills one lesson row from the current cursor row: the lesson name, a line with the objective and
 * extra question counts, and a progress bar. The cursor must carry the columns catnamea, totalqu,
 * totalextraqu, totalall and tscore, or getColumnIndexOrThrow throws while binding.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zaltedex.ss_class_10.R;

/** Binds a row of the lessons query: the name, the question counts and the progress. */
public class LessonAdapter extends ResourceCursorAdapter {

    public LessonAdapter(Context context, int layout, Cursor cursor, int flags) {
        super(context, layout, cursor, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = view.findViewById(R.id.lessonname);
        TextView counts = view.findViewById(R.id.lessoncounts);
        ProgressBar progress = view.findViewById(R.id.lessonprogress);
        name.setText(cursor.getString(cursor.getColumnIndexOrThrow("catnamea")));
        counts.setText("Objective: " + cursor.getInt(cursor.getColumnIndexOrThrow("totalqu"))
                + "  Extra: " + cursor.getInt(cursor.getColumnIndexOrThrow("totalextraqu")));
        // The bar's maximum comes from totalall and its fill from tscore; the lessons test sees
        // counts 4 and 2 with a maximum of 6 and a fill of 1.
        progress.setMax(cursor.getInt(cursor.getColumnIndexOrThrow("totalall")));
        progress.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("tscore")));
    }
}
