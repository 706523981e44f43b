package com.ralvolix.initialtest.interviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvolix.initialtest.interviewer.Database.InterviewDatabase;
import com.ralvolix.initialtest.interviewer.Database.ReadDataBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Runs one interview session: questions read from the database are shown and spoken with
 * TextToSpeech while the microphone is recorded to a 3gp file; saving adds a database row and
 * opens PlayInterview.
 */
@SuppressLint("NewApi") public class StartInterview extends Activity implements
        TextToSpeech.OnInitListener {

    /* Start Static Variables   ---------------------------------------------------*/
    // Intent extra keys passed to PlayInterview
    public static String ioIndex = "index";
    /**
     * ioq carries the file label ("Interview k") and ios the full recording path.
     */
    public static String ioq = "ioq";
    public static String ios = "ios";
    /**
     * Numbers the recording file; stored under "key" with default 1. Static, so every instance
     * shares it, and onCreate reloads it.
     */
    static int k = 1;
	static int interview_incr = 0;  // key Value for number of records in database
    /* End Static Variables  ---------------------------------------------------*/

    /* Start Null Variables   ---------------------------------------------------*/
    InterviewDatabase db = null;
    // Random times from 4 to 100
    Random random;
    // Define -Media Recorder- to Record audio form internal microphone
    private MediaRecorder mRecorder = null;
    private String mFileName;
    // string Interviews to get name of directory
    private String initialtestInterviews = ".InitialTestRec";
    AdView mAdView;
    // AudioManager Class to Handle of audio Manager
    AudioManager am = null;
    Toolbar toolbar;
    // Stopwatch showing the time of the interview session
    Chronometer Tatstopwatch = null;
    Handler hndlr = new Handler();
    /* End Null Variables    ---------------------------------------------------*/

    /* Start Integer Variables   ---------------------------------------------------*/
    // Min, Max Constant values
    final int min = 4;
    final int max = 100;
    // Index variable counter
    int index = 0, i = 0, j = 0;
    // Index of the random question
    int qid = 0;
    // interview Total
    int total = 20;
    // Defin -result- variable to check OK value
    private int result = 0;
    /**
     * Added to the current time as the stopwatch base; with 0 the stopwatch starts at 00:00.
     */
    long timeWhenStopped = 0;
    /* End Integer Variables   ---------------------------------------------------*/

    /* Start String Variables   ---------------------------------------------------*/
    String tag = "Interview start page";
    String file = null;
    String fileName = null;
    // Shared preference name holding the interview counters
    String Pref_Name = "fileindex";
    /* End String Variables   ---------------------------------------------------*/

    /* Start Textview Variables   ---------------------------------------------------*/
    TextView IOQ = null;
    // Define Table Row, For Now Not in use
    TableRow info;
    // define questionNumber    ---- count for number of question in current interview
    TextView qno;
    // define doneQuesionNumber ---- number of question done from the question list.
    TextView dno;
    // define showNoteTextView
    TextView Note;
    /* End Textview Variables   ---------------------------------------------------*/

    /* Start  Boolean Variables   ---------------------------------------------------*/
    boolean interviewStarted = false;
    boolean interviewStop = false;
    boolean Qfinish = false;
    /* End Boolean Variables   ---------------------------------------------------*/

    /* Start Context Variables   ---------------------------------------------------*/
    Context context = this;
    /* End Context Variables   ---------------------------------------------------*/

    /* Start Array List Variables   ---------------------------------------------------*/
    ArrayList<String> ioQ;
    ArrayList<String> ioIndexArray = new ArrayList<String>();
    ArrayList<String> ioS = new ArrayList<String>();
    /* End Array List Variables   ---------------------------------------------------*/

    /*  Start TextToSpeech Variables   ---------------------------------------------------*/
    public TextToSpeech tts;
    /* End TextToSpeech Variables    ---------------------------------------------------*/

    /* Start Int Array Variables   ---------------------------------------------------*/
    int[] done;
    /* End  Int Array Variables   ---------------------------------------------------*/

    /* Start ImageView Variables   ---------------------------------------------------*/
    ImageView btnSpeak;
    ImageView btnStop;
    /* End  ImageView  Variables   ---------------------------------------------------*/


    /* -------------------------------------------------------------------  Activity Life Cycle  ---------------------------------------------------------------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //We will keep our screen on
        View view = getLayoutInflater()
                .inflate(R.layout.activity_start_interview, null);
        // Keeps the display awake while this view is shown, so recording and speech are not cut
        // off by screen timeout.
        view.setKeepScreenOn(true);
        setContentView(view);
        /* ---------------   Start View Related Actions  ---------------------------*/
        init_toolbar(); // Init Toolbar
        banner_Ad();    // Init Admob Banner
        /* ---------------   End View Related Actions  ---------------------------*/
        // Set reference to AudioManager
        am=(AudioManager) getSystemService(Context.AUDIO_SERVICE);

        /* -------------------------  Media Recorder Intialization and  the number of interview session  ---------------------------*/
        SharedPreferences settings = getSharedPreferences(Pref_Name, Context.MODE_PRIVATE);
        // Counters are reloaded every time so file numbers continue across launches; onPause
        // writes them back.
        k = settings.getInt("key", 1);
        interview_incr = settings.getInt("key1", 0);
        // One recorder per activity; play() or onDestroy releases it, after which it is null.
        mRecorder = new MediaRecorder(); // Released on Stop Interview
        /* -------------------------  Media Recorder Intialization and  the number of interview session  ---------------------------*/
        index = 0;
        // i grows once per accepted nextQuestion, at most 19 times, so done[i] stays inside its 20
        // slots.
        done = new int[total];

        // Initilize Text-To-speech...
        tts = new TextToSpeech(context, this);
        // Reading Questions from database
        db = new InterviewDatabase(context);
        ReadDataBase rd = new ReadDataBase(context,new InterviewDatabase(context).getIOTable());
        qno = findViewById(R.id.qno);
        dno = findViewById(R.id.doneid);
        // clone() makes a shallow copy, so later changes to rd's list do not reach ioQ.
        ioQ = (ArrayList<String>) rd.getQ().clone();
        Log.e(tag, "2");
        IOQ = findViewById(R.id.interviewQ);
        Note = findViewById(R.id.txtnote);
        IOQ.setText(Html.fromHtml("<b>1.</b>Press Start Interview to start interview<br><b>2.</b>Press Next Button for next Question.<br><b>3.</b>To Stop the interview session press Stop Interview button<br>"));
        btnSpeak = findViewById(R.id.startButton);
        btnStop = findViewById(R.id.stopButton);
        Tatstopwatch = findViewById(R.id.chronometer);

        Log.e(tag, "3");

        /* -------------------------  Start Interview Button Performce  ---------------------------*/
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Speech plays on the music stream, so that stream is set to full volume; flag 0
                // shows no volume UI.
                am.setStreamVolume (AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                // index is 0 only before the first question. Afterwards it is at least 1 (random
                // picks are at least 4), so the recorder is configured and started once per
                // session.
                if(index == 0){

                    // Create file for recorder
                    fileName = getFileName();
                    // MediaRecorder requires this order: audio source, output format, output file
                    // and encoder, then prepare() and start().
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mRecorder.setOutputFile(fileName);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    // Prepare and start failures are only logged or toasted; the session is still
                    // marked started and the stopwatch runs, but play() then saves nothing.
                    try {
                        mRecorder.prepare();
                    } catch (IOException e) {
                        Log.e(tag, "prepare() failed");

                        Toast.makeText(getApplicationContext(), "Not supported device for audio recording ... ", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        mRecorder.start();

                    } catch (Exception e) {
                        Log.e(tag, "start() failed");
                    }
                    interviewStarted = true;
                    // if Recorder for Interview started Start the timer showing the time of interview session
                    Tatstopwatch.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
                    Log.e(" stopwatch ", "start");
                    Tatstopwatch.start();
                    Log.e(" stpwtch ", "started");

                }

                Log.e(tag, "interview started set flag ");
                // if Recorder is started show the questions else give index out of range exception
                if (ioQ.size() > index) {
                    // Records which question index was shown at step i.
                    done[i] = index;
                    IOQ.setText(ioQ.get(index));
                    IOQ.setTextSize(25);
                    startReading((ioQ.get(index)));
                    // inc is 0 for the first question, so numbering starts at "Question No : 0".
                    qno.setText("Question No :  " + String.valueOf(inc));
                    dno.setText("Done Question : " + String.valueOf(done[i]));

                    // Show and hide the ImageViews
                    btnSpeak.setVisibility(View.INVISIBLE);
                    btnStop.setVisibility(View.VISIBLE);

                }


            }
        });

        /* -------------------------  End Interview Button Performce  ---------------------------*/


    }

    @Override
    protected void onPause() {
        // Save the interview counters in shared preference
        SharedPreferences settings = getSharedPreferences(Pref_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("key",k);
        editor.putInt("key1", interview_incr);
        // commit() writes synchronously before pausing continues, so the counters survive if the
        // process is killed afterwards.
        editor.commit();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Confirming "Yes" opens the dashboard and finishes this activity; onDestroy then stops and
        // releases the recorder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle("Interview Quit");
        alertDialogBuilder.setMessage("Are you want to quit the interview");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent gotoDash=new Intent(getApplicationContext(),MainDashBoardActivity.class);
                startActivity(gotoDash);
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /* -------------------------------------------------------------------  Activity Life Cycle  ---------------------------------------------------------------------------------------- */

    /* -------------------------------------------------------------------  Utility Functions  ---------------------------------------------------------------------------------------- */
    // Button Performce to get the Next Question
    int inc = 0;
    /**
     * Calls 1 to 3 step through indexes 1 to 3. From call 4 on, nextInt(97) + 4 picks 4 to 100, so
     * questions can repeat, and ioQ needs at least 101 entries. After 19 accepted calls, inc is
     * held at 19 and every further press only shows the toast.
     */
    public void nextQuestion(View view) {

        inc++;
        if (inc < total) {
            index++;
            if (inc >= 4) {

                random = new Random();
                qid = random.nextInt(max - min + 1) + min;
                index = qid;
            }

            IOQ.setText(ioQ.get(index));
            IOQ.setTextSize(25);
            i++;
            // Reuses the start handler to speak and update the labels; the recorder is not touched
            // because index > 0.
            btnSpeak.performClick();
        } else {
            Toast.makeText(context, " Your Interview is Over)", Toast.LENGTH_SHORT)
                    .show();
            inc = total - 1;
        }

    }

    // Button Performce to storee the Interview Session To file
    public void stopInterview(View view) {
        // "No" leaves without a database row and finishes this activity; onDestroy stops the
        // recording.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle("Save Interview");
        alertDialogBuilder.setMessage("Are you want to Save the interview");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent gotoDash=new Intent(getApplicationContext(),MainDashBoardActivity.class);
                startActivity(gotoDash);
                finish();
            }
        });
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                    play();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }




    // Function to play the Interview after it get stopped
    public void play() {
        Log.e(tag, "calling show history 0 ");
        Tatstopwatch.stop();

        // If stop() throws (no valid recording, e.g. after a failed start), nothing is saved;
        // release() is skipped and mRecorder stays non-null, so onDestroy releases it later.
        try {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }catch (RuntimeException stopException){
            Toast.makeText(getApplicationContext(), "Recording failed, interview not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // Call add to db function
        addToDataBase(file, fileName);
        ioS.add(fileName);
        // Verify queston array is nott empy
        if (ioQ != null) {

            Intent shi = new Intent(context, PlayInterview.class);
            shi.putExtra(ioq, file);
            shi.putExtra(ios, fileName);
            shi.putExtra(ioIndex, String.valueOf(interview_incr));
            Log.e(tag, "calling show history ");
            startActivity(shi);
        }
        // These increments run after startActivity returns and before this activity pauses, so
        // onPause saves them and the next session writes "Interview k+1".
        k++;
        interview_incr++;
    }
    // Function to Start Reading the next question
    @SuppressLint("NewApi")
    private void startReading(final String readtext) {

        if (result == tts.setLanguage(Locale.US)) {
            tts.speak(readtext, TextToSpeech.QUEUE_FLUSH, null); //Non-Blocking method of TTS
            // 'Handlers' are a mechanism for messages to be queued on the UI Thread
            hndlr.post(new Runnable() {
                public void run() {
                    if(tts.isSpeaking() ){

                    }
                    if(!tts.isSpeaking() ){
                    }
                }
            });
        }
        else
            Toast.makeText(getApplicationContext(),"Enter Right Words...... ",Toast.LENGTH_LONG).show();
    }
    // Function Add the interviewed Questions to Database With question(ioq), filename(ios), "yes", index(ioIndex)
    private void addToDataBase(String qz, String fn){
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_WEEK);
        int mMillisecond = c.get(Calendar.MILLISECOND);
        // MILLISECOND and DAY_OF_WEEK are each added twice, and MONTH is 0-based. Example:
        // millisecond 250, day 3, month 5, year Y gives Y + 511.
        int fid = c.get(Calendar.MILLISECOND) + mMillisecond + mDay + mDay + mMonth + mYear;
        String mid=Integer.toString(fid);
        ioIndexArray.add(mid);
        Log.e(tag, "rec adding to db ");
        db.addData(qz, fn,"yes",mid,"interviewhistory");
        Log.e(tag, "rec added to db ");
    }
    // This is function starts interview to get filne for recorder
    private String getFileName() {
        // The path is <external storage>/.InitialTestRec/Interview k.3gp, e.g. k = 3 gives
        // "Interview 3.3gp". The name depends only on k.
        mFileName = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File g = new File(mFileName
                + "/" + initialtestInterviews);
        if (!g.exists()) {
            // mkdirs() also creates missing parent directories; its result is not checked.
            g.mkdirs();
        }

        file = "Interview " + k;

        return mFileName
                + "/" + initialtestInterviews
                + "/" + file + ".3gp";
    }
    // on init If Text to speech
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            result = tts.setLanguage(Locale.US);
            // 1 is normal pitch.
            tts.setPitch(1);
            // The start button is enabled only when US English is usable; result keeps the code
            // for startReading.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "Can not speak question,unsupported device...", Toast.LENGTH_LONG).show();

            } else {
                btnSpeak.setEnabled(true);

            }
        } else {
            Log.e("TTS", "Initilization Failed");
            Toast.makeText(this, "Can not speak question,unsupported device...", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onDestroy() {
        // Dont forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            // shutdown() releases the speech engine; without it the engine connection outlives the
            // activity.
            tts.shutdown();
        }
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException stopException) {
                // recorder was never started
            }
            // Release runs even when stop() threw, so the native recorder is freed.
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
    }
	public void init_toolbar(){
		//Creating the ActionBar
        toolbar = findViewById(R.id.tool_bar);
		toolbar.setTitle("Interview");
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.inflateMenu(R.menu.menu_main); //Inflating the Menu XML File

        //Adding Action Listener to Action Bar Items
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
            	public boolean onMenuItemClick(MenuItem item) {

				switch (item.getItemId()) {
                    case R.id.action_share:
                    	setUpButtonShare();
                        break;
                    case R.id.action_exit:
                    	setUpButtonExit();
                        break;
                    case R.id.action_rate:
                    	setUpButtonRate();
                        break;
                    default:
                    	return false;
                }
                	return true;
            	}
        });
    }
    public void setUpButtonShare(){

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App with Friends");
		String sAux = "Listen your interview with this app to prepare for the real one. Download from any of the given links belwo \n";
		sAux = sAux + "market://details?id=com.example.interviewer" + "\n";
		sAux = sAux + "https://play.google.com/store/apps/details?com.example.interviewer";
		sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
		startActivity(Intent.createChooser(sendIntent,"Share App"));
	}
	public void setUpButtonExit(){
        // System.exit ends the whole process at once, so onPause and onDestroy do not run.
        System.exit(0);
        finish();
    }

	public void setUpButtonRate(){
        Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
        	startActivity(goToMarket);
        }catch (ActivityNotFoundException e) {
        	startActivity(new Intent(Intent.ACTION_VIEW,
        	Uri.parse("http://play.google.com/store/apps/details?id="
        	+ this.getApplicationContext().getPackageName())));
        }
    }
	//Ads Banner
	public void banner_Ad(){
		mAdView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
        });

	}
  
	/* -------------------------------------------------------------------  Utility Functions  ---------------------------------------------------------------------------------------- */
}
