/*
 * Shows one row of a lesson's table from a local SQLite database, chosen by lesson id and offset,
 * decodes its Base64 text, and lets the user pick among up to four options while keeping a right
 * and wrong tally. State moves between screens only through intent extras. Each Next or Back tap
 * starts a new instance of this activity, or the result screen, carrying the type, category,
 * lesson, index and both scores, so the tally survives from page to page. The database handle
 * opened in onCreate is shared by the voice toggle and the seen-status update, and onDestroy
 * releases the sound players created in onCreate.
 */
package com.zaltedex.ss_class_10;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.ss_class_10.alerts.AlertListActivity;

import java.io.UnsupportedEncodingException;

import utils.AppUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import database.DatabaseHelper;

/**
 * Every value the screen needs arrives in the launching intent, and nothing is restored from saved
 * instance state.
 */
public class QuestionActivity extends AppCompatActivity {

    private static final String DATABASE_NAME = AppUtils.getDatabaseName();
    int categoryId;
    int lessonId;
    /**
     * Zero-based position of the row among this lesson's rows, used directly as the SQL OFFSET, so
     * 0 is the first row.
     */
    int questionIndex;
    /**
     * Names the table that is queried, counted and updated. It also picks the number label, and
     * the score counters are shown only for the value "content".
     */
    String type;
    int totalCount;
    /**
     * Carried in from the extras and passed on to the next screen. Each screen adds at most one to
     * either counter, because a right pick disables all options and a wrong pick clears canScore.
     */
    int score,noScore;
    /**
     * True until the first wrong pick on this screen. After that, no pick changes either counter.
     */
    boolean canScore;
    /**
     * Rows not yet reached, totalCount minus questionIndex; it drives the progress weights and
     * hides both arrows when it is zero.
     */
    int remaining;
    TextView wrongView;
    TextView rightView;
    Toolbar toolbar;
    ImageButton nextButton,backButton,shareButton;
    String heading,contentText;
    Button optionA, optionB, optionC, optionD;
    private SQLiteDatabase database;
    /**
     * Mirrors the status column of the voice table; only the value 1 plays the sounds.
     */
    int voiceStatus;
    MediaPlayer rightMedia, wrongMedia, nextMedia, backMedia;

    /**
     * When run, reveals the Next button, which onCreate may have hidden.
     */
    Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            nextButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * When run, reveals the Back button, which onCreate may have hidden.
     */
    Runnable showBackRunnable = new Runnable() {
        @Override
        public void run() {
            backButton.setVisibility(View.VISIBLE);
        }
    };

    public void openAbout() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    public void openAlerts(){
        Intent i = new Intent(this, AlertListActivity.class);
        startActivity(i);
    }

    public void openAppStore() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Opens a store search URI through ACTION_VIEW, leaving it to the system to choose the
        // handling app.
        i.setData(Uri.parse("market://search?q=pub:example_publisher"));
        startActivity(i);
    }

    /**
     * Passes the same type, category, lesson and index this screen was opened with, so the list
     * screen gets the current context.
     */
    public void openQuestionList(){
        Intent i = new Intent(QuestionActivity.this,QuestionListActivity.class);
        i.putExtra("catid",categoryId);
        i.putExtra("type",type);
        i.putExtra("qunumber",questionIndex);
        i.putExtra("lessonid",lessonId);
        startActivity(i);
    }

    /**
     * The message/rfc822 type narrows the chooser to mail apps. If no app can take the intent, the
     * catch shows a toast instead of letting the exception escape.
     */
    public void sendFeedback() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Feedback from "+ getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException e1) {
            Toast.makeText(this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Because super is not called, this activity is not finished here. A new list screen is
     * started on top of it with the current extras.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(QuestionActivity.this,QuestionListActivity.class);
        i.putExtra("type",type);
        i.putExtra("catid",categoryId);
        i.putExtra("lessonid",lessonId);
        i.putExtra("qunumber",questionIndex);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        // Find the toolbar view inside the activity layout
        toolbar = findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Show Up Button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Loads a banner ad into the container using the ad unit id from string resources.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create an ad request.
        AppUtils appUtils = new AppUtils();
        appUtils.loadBannerAd(this, adContainerView,getResources().getString(R.string.ad_unit_id));

        // Obtain the shared Tracker instance, load its config from xml,
        // then build and send an Event.
        GoogleAnalytics.getInstance(this)
                .newTracker(R.xml.tracker_config)
                .send(new HitBuilders.EventBuilder()
                        .setCategory("UX") // event category
                        .setAction("click") // event action
                        .setLabel("submit") // event label
                        .build());

        // Assumes extras are present. A missing int key returns 0, so a first entry with no score
        // keys starts both tallies at 0.
        Bundle extra =getIntent().getExtras();
        type =extra.getString("type");
        categoryId =extra.getInt("catid");
        lessonId =extra.getInt("lessonid");
        questionIndex =extra.getInt("qunumber");
        score=extra.getInt("score");
        noScore=extra.getInt("noscore");
        // Reset on each new screen, so a wrong pick on an earlier question does not block scoring
        // here.
        canScore =true;
        Log.e(getClass().toString(), "Score Top : " + score);
        Log.e(getClass().toString(), "noscore Top : " + noScore);

        LinearLayout contentLayout=findViewById(R.id.content_layout);
        LinearLayout quLayout=findViewById(R.id.qu_layout);
        TextView category=findViewById(R.id.catname);
        TextView qunum=findViewById(R.id.qunum);
        wrongView =findViewById(R.id.wrong);
        rightView =findViewById(R.id.right);

        TextView contenthead=findViewById(R.id.content_head);
        TextView content=findViewById(R.id.content);
        ImageView contentimage=findViewById(R.id.content_img);
        TextView quhead=findViewById(R.id.qu_head);
        TextView qu=findViewById(R.id.qu);
        ImageView quimage=findViewById(R.id.qu_img);
        optionA=findViewById(R.id.opta);
        optionB=findViewById(R.id.optb);
        optionC=findViewById(R.id.optc);
        optionD=findViewById(R.id.optd);
        nextButton=findViewById(R.id.buttonNext);
        backButton=findViewById(R.id.buttonBack);
        shareButton =findViewById(R.id.buttonShare);

        final DatabaseHelper dbHelper=new DatabaseHelper(this, DATABASE_NAME);
        database=dbHelper.openDatabase();

        // Reads the status of the first voice row. The table must hold at least one row, or getInt
        // fails on the empty cursor.
        Cursor cursor5 = database.rawQuery("SELECT status " +" FROM voice LIMIT 1", null);
        cursor5.moveToFirst();
        voiceStatus =cursor5.getInt(0);
        cursor5.close();

        // Fetches the lesson name, column 1, to use as the toolbar title.
        Cursor cursor6 = database.rawQuery("SELECT _id,lesson_name " +" FROM lesson WHERE _id="+lessonId, null);
        cursor6.moveToFirst();
        String lesson=cursor6.getString(1);
        cursor6.close();
        getSupportActionBar().setTitle(lesson);

        final ImageButton voicebutton=findViewById(R.id.voice);
        voicebutton.setImageResource(voiceStatus == 1 ? R.drawable.sound :R.drawable.mute);

        // The right and wrong counters are visible only for the "content" table; other types hide
        // them and do not reserve their space.
        if(type.equals("content")){
            rightView.setVisibility(View.VISIBLE);
            wrongView.setVisibility(View.VISIBLE);
        }
        else {
            rightView.setVisibility(View.GONE);
            wrongView.setVisibility(View.GONE);
        }

        // Writes the flipped status to voice row _id=1, swaps the icon and updates the field. Each
        // sound call reads the field, so the change applies at once here, and the stored value is
        // what the next screen reads.
        voicebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values=new ContentValues();
                if(voiceStatus == 1){
                    values.put("status",0);
                    database.update("voice", values, "_id=1", null);
                    voicebutton.setImageResource(R.drawable.mute);
                    voiceStatus =0;
                }
                else{
                    values.put("status",1);
                    database.update("voice", values, "_id=1", null);
                    voicebutton.setImageResource(R.drawable.sound);
                    voiceStatus =1;
                }
            }
        });


        // LIMIT 1 OFFSET questionIndex picks one row among this lesson's rows. For example, index
        // 2 gives the third row in SQLite's return order, since there is no ORDER BY. Columns are
        // read by position, so the table needs at least 13 columns; 11 and 12 are read and their
        // values dropped.
        Cursor cursor = database.rawQuery("SELECT * from "+ type +" WHERE lessonid="+lessonId
                +" LIMIT 1 OFFSET "+ questionIndex, null);
        cursor.moveToFirst();
        int id=cursor.getInt(0);
        String display=cursor.getString(1);
        heading=cursor.getString(2);
        contentText =cursor.getString(3);
        String contentimg=cursor.getString(4);
        String option1=cursor.getString(5);
        String option2=cursor.getString(6);
        String option3=cursor.getString(7);
        String option4=cursor.getString(8);
        String answer=cursor.getString(9);
        String explanation=cursor.getString(10);
        cursor.getString(11);
        cursor.getInt(12);

        //change base64 to string
        byte[] head_byte = Base64.decode(heading, Base64.DEFAULT);
        // The heading, content, the four options and the explanation are stored Base64-encoded.
        // The display mode, image name and answer letter are used as read.
        byte[] content_byte = Base64.decode(contentText, Base64.DEFAULT);
        byte[] opt1_byte = Base64.decode(option1, Base64.DEFAULT);
        byte[] opt2_byte = Base64.decode(option2, Base64.DEFAULT);
        byte[] opt3_byte = Base64.decode(option3, Base64.DEFAULT);
        byte[] opt4_byte = Base64.decode(option4, Base64.DEFAULT);
        byte[] explanation_byte = Base64.decode(explanation, Base64.DEFAULT);

        // UTF-8 is a charset every Java platform must support, so the catch is not expected to
        // run. If it did, the fields would keep their still-encoded text.
        try {
            heading = new String(head_byte, "UTF-8");
            contentText = new String(content_byte, "UTF-8");
            option1 = new String(opt1_byte, "UTF-8");
            option2 = new String(opt2_byte, "UTF-8");
            option3 = new String(opt3_byte, "UTF-8");
            option4 = new String(opt4_byte, "UTF-8");
            explanation = new String(explanation_byte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Sets status to 1 on this row by its _id each time the screen opens, even if it was
        // already marked.
        ContentValues values=new ContentValues(); //mark this item as seen
        values.put("status",1);
        database.update(type, values, "_id=" + id, null);

        // The number shown is the row's _id, not its position. Any type not listed here, including
        // "content", gets the objective label.
        if(type.equals("extraqu")){
            qunum.setText(" (Extra Qu.)"+ " No.- " + id);
        }
        else if(type.equals("ncertqu")){
            qunum.setText(" (NCERT Qu)"+ " No.- " + id);
        }
        else if(type.equals("notes")){
            qunum.setText(" (Notes)"+" No.- "+id);
        }
        else{
            qunum.setText(" (Obj. Qu.)"+" No.- "+id);
        }

        // Both layouts are filled below, and only their visibility depends on the display column.
        // The value "qu" shows the question layout; anything else shows the content layout.
        if(display.equals("qu")){
            contentLayout.setVisibility(View.GONE);
            quLayout.setVisibility(View.VISIBLE);
        }
        else{
            quLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // The content heading is hidden when it is "no", empty, or the literal MA==; otherwise it
        // shows the decoded text.
        if((heading.equals("no")) || (heading.equals("")) || (heading.equals("MA=="))){
            contenthead.setVisibility(View.GONE);
        }
        else {
            contenthead.setText(heading);
        }
        content.setText(contentText);

        // The image name is a drawable resource name in this package. getIdentifier returns 0 for
        // an unknown name, so nothing valid is drawn.
        if((contentimg.equals("no")) || (contentimg.equals("MA=="))){
            contentimage.setVisibility(View.GONE);
        }
        else {
            contentimage.setImageResource(getResources().getIdentifier(contentimg, "drawable", getPackageName()));
        }

        // The question layout hides its heading and image only on "no". An empty heading there
        // still leaves an empty visible view.
        if(heading.equals("no")){
            quhead.setVisibility(View.GONE);
        }
        else {
            quhead.setText(heading);
        }
        qu.setText(contentText);

        if(contentimg.equals("no")){
            quimage.setVisibility(View.GONE);
        }
        else{
            quimage.setImageResource(getResources().getIdentifier(contentimg, "drawable", getPackageName()));
        }

        // Each option uses the same three markers as the heading, so a row can offer fewer than
        // four choices and its unused buttons disappear.
        if((option1.equals("no"))||(option1.equals(""))|| (option1.equals("MA=="))){
            optionA.setVisibility(View.GONE);
        }
        else {
            optionA.setText(option1);
        }

        if((option2.equals("no"))||(option2.equals(""))|| (option2.equals("MA=="))){
            optionB.setVisibility(View.GONE);
        }
        else {
            optionB.setText(option2);
        }

        if((option3.equals("no"))||(option3.equals(""))|| (option3.equals("MA=="))){
            optionC.setVisibility(View.GONE);
        }
        else {
            optionC.setText(option3);
        }

        if((option4.equals("no"))||(option4.equals(""))|| (option4.equals("MA=="))){
            optionD.setVisibility(View.GONE);
        }
        else {
            optionD.setText(option4);
        }

        cursor.close();
        // Four players are built. backMedia plays the same next sound, and all are released in
        // onDestroy.
        rightMedia=MediaPlayer.create(this, R.raw.right);
        wrongMedia=MediaPlayer.create(this, R.raw.wrong);
        nextMedia=MediaPlayer.create(this, R.raw.next);
        backMedia=MediaPlayer.create(this, R.raw.next);

        // Counts every row of this type in the lesson, giving the total for the progress bar and
        // for deciding when Next leads to the result screen.
        Cursor cursor2 = database.rawQuery("SELECT COUNT(*) AS qucount " +" FROM "+ type+ " WHERE lessonid= "+lessonId, null);
        cursor2.moveToFirst();
        totalCount =cursor2.getInt(0);
        cursor2.close();

        // The counters show the tallies carried in, before any pick on this screen.
        rightView.setText("" + score);
        wrongView.setText("" + noScore);
        remaining = totalCount - questionIndex;

        // These weights split the bar. With questionIndex 3 and totalCount 10, remaining is 7, so
        // done gets weight 7 and remain gets weight 3.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, questionIndex);
        LinearLayout.LayoutParams llp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, remaining);
        LinearLayout done=findViewById(R.id.done);
	    LinearLayout remain=findViewById(R.id.remain);
        done.setLayoutParams(llp2);
	    remain.setLayoutParams(llp);

        // One zoom animation is shared by both counters, so only one counter can animate at a
        // time.
        final Animation zoomin= AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        // A right pick turns A green, locks all four options and adds to score only while canScore
        // holds. A wrong pick locks only A and turns it red, so the user can try again. The first
        // wrong pick adds to noScore and clears canScore; for example, C wrong then A right leaves
        // score unchanged and noScore up by one.
        optionA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(answer.equals("a"))
                {
                    optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionA.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    if(voiceStatus == 1) {
                        rightMedia.start();
                    }
                    if (canScore) {
                        score++;
                        rightView.setText("" + score);
                        rightView.startAnimation(zoomin);
                    }
                    // Logs the score after a right pick, whether or not it changed.
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
                else{
                    if(canScore) {
                        noScore++;
                        canScore =false;
                        wrongView.setText("" + noScore);
                        wrongView.startAnimation(zoomin);
                    }
                    if(voiceStatus == 1) {
                        wrongMedia.start();
                    }
                    optionA.setEnabled(false);
                    optionA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionA.setBackgroundResource(R.drawable.custom_button_qu_red);
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
            }
        });

        // Same flow as option A. canScore is cleared after the red styling rather than inside the
        // if, which leaves the same end state.
        optionB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(answer.equals("b"))
                {
                    optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionB.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    if(voiceStatus == 1) {
                        rightMedia.start();
                    }
                    if (canScore) {
                        score++;
                        rightView.setText("" + score);
                        rightView.startAnimation(zoomin);
                    }
                    Log.e(getClass().toString(), "Score Bottom : "+score);
                }
                else{
                    if(canScore) {
                        noScore++;
                        wrongView.setText("" + noScore);
                        wrongView.startAnimation(zoomin);
                    }
                    if(voiceStatus == 1) {
                        wrongMedia.start();
                    }
                    optionB.setEnabled(false);
                    optionB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionB.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore =false;
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
            }
        });

        // Same right and wrong flow as option B, checked against the letter "c".
        optionC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(answer.equals("c"))
                {
                    optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionC.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    if(voiceStatus == 1) {
                        rightMedia.start();
                    }
                    if (canScore) {
                        score++;
                        rightView.setText("" + score);
                        rightView.startAnimation(zoomin);
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
                else{
                    if(canScore) {
                        noScore++;
                        wrongView.setText("" + noScore);
                        wrongView.startAnimation(zoomin);
                    }
                    if(voiceStatus == 1) {
                        wrongMedia.start();
                    }
                    optionC.setEnabled(false);
                    optionC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionC.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore =false;
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
            }
        });

        // Same right and wrong flow as option B, checked against the letter "d".
        optionD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(answer.equals("d"))
                {
                    optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right, 0, 0, 0);
                    optionD.setBackgroundResource(R.drawable.custom_button_qu_green);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    if(voiceStatus == 1) {
                        rightMedia.start();
                    }
                    if (canScore) {
                        score++;
                        rightView.setText("" + score);
                        rightView.startAnimation(zoomin);
                    }
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
                else{
                    if(canScore) {
                        noScore++;
                        wrongView.setText("" + noScore);
                        wrongView.startAnimation(zoomin);
                    }
                    if(voiceStatus == 1) {
                        wrongMedia.start();
                    }
                    optionD.setEnabled(false);
                    optionD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong, 0, 0, 0);
                    optionD.setBackgroundResource(R.drawable.custom_button_qu_red);
                    canScore =false;
                    Log.e(getClass().toString(), "Score Bottom : " + score);
                }
            }
        });

        // Next is hidden only past the last row. With totalCount 10 it shows at questionIndex 9,
        // where it leads to the result.
        if(totalCount<questionIndex+1){
            nextButton.setVisibility(View.GONE);
        }

        // A remaining of zero means the index equals the row count, one past the last row, so
        // there is nothing to step to.
        if (remaining==0){
            nextButton.setVisibility(View.GONE);
        }

        // When this is the last row, where index plus one is at least totalCount, Next opens the
        // result screen; otherwise it opens this activity at index plus one. With totalCount 10,
        // index 8 leads to index 9 and index 9 leads to the result. This instance is not finished,
        // so each step stacks a new screen.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(totalCount<=questionIndex+1){
                    intent = new Intent(getBaseContext(),ResultActivity.class);
                    nextButton.setVisibility(View.GONE);
                }
                else {
                    intent = new Intent(getBaseContext(),QuestionActivity.class);
                }

                intent.putExtra("lessonid", lessonId);
                intent.putExtra("catid", categoryId);
                intent.putExtra("score", score);
                intent.putExtra("noscore", noScore);
                intent.putExtra("type", type);
                intent.putExtra("qunumber", questionIndex + 1);

                // The sound is started on this instance's player just before the new screen opens.
                if(voiceStatus == 1) {
                    nextMedia.start();
                }
                startActivity(intent);
            }
        });

        // Hidden on the first row, since index minus one would give a negative offset.
        if(questionIndex<1){
            backButton.setVisibility(View.GONE);
        }

        if (remaining==0){
            backButton.setVisibility(View.GONE);
        }

        // With questionIndex 4 and totalCount 10, 10 <= 3 is false, so the previous row at index 3
        // opens. The tallies so far travel back unchanged, so scores already earned stay counted.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(totalCount<=questionIndex-1){
                    intent = new Intent(getBaseContext(),ResultActivity.class);
                    backButton.setVisibility(View.GONE);
                }
                else {
                    intent = new Intent(getBaseContext(),QuestionActivity.class);
                }
                intent.putExtra("lessonid", lessonId);
                intent.putExtra("catid", categoryId);
                intent.putExtra("score", score);
                intent.putExtra("noscore", noScore);
                intent.putExtra("type", type);
                intent.putExtra("qunumber", questionIndex - 1);
                if(voiceStatus == 1) {
                    backMedia.start();
                }
                startActivity(intent);
            }
        });

        // Both images are set to the full screen width in pixels with wrapped height. CENTER scale
        // type then draws them unscaled in the middle.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int width = dm.widthPixels;
        contentimage.setLayoutParams(new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        quimage.setLayoutParams(new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentimage.setScaleType(ImageView.ScaleType.CENTER);
        quimage.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Releases the four players created in onCreate before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        rightMedia.release();
        wrongMedia.release();
        nextMedia.release();
        backMedia.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leads to the question list, the same destination as the back key.
        // Unknown ids fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                openQuestionList();
                return true;
            case R.id.alert:
                openAlerts();
                return true;
            case R.id.apps:
                openAppStore();
                return true;
            case R.id.about:
                openAbout();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shares the decoded heading and content, since onCreate reassigned those fields, followed by
     * a store link built from this package name. FLAG_ACTIVITY_NEW_DOCUMENT lets the share target
     * open as a separate task entry.
     */
    public void sharenow(View	view){
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, heading + "\n" +contentText
                + "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
    }

}
