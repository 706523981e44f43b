/*
 * Plays back one saved interview recording. The intent extras supply the interview's title text
 * and the path of its file; the title is shown in a text view and the file is loaded into a
 * VideoView with a MediaController attached. The play button starts playback, and a horizontal
 * swipe, routed through the GestureDetector, calls playinterview again to reload the same title
 * and path. The toolbar menu offers share, rate and exit actions, and an interstitial ad and a
 * banner ad are requested when the activity is created.
 */
package com.ralvolix.initialtest.interviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralvolix.initialtest.interviewer.Utils.InterstitialAdClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class PlayInterview extends Activity implements GestureDetector.OnGestureListener  {
    Context context = this;
    Button playbtn;
    MediaPlayer mediaPlayer;
    MediaController controller = null;
    private GestureDetector gd = null;
    /**
     * Counter read by playinterview. It is raised only inside the index>0 branch, so starting from
     * 0 every call takes the index==0 branch.
     */
    int index=0;
    TextView ioqText;
    ArrayList<String> ioIndex=null;
    ArrayList<String> ioq=null;
    ArrayList<String> ios=null;
    String qindex=null;
    String interviewnum=null;
    String filename=null;
    AdView mAdView;
    VideoView videoView;
    Toolbar toolbar;
    String tag="history show ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_interview);
        Ads();
        init_toolbar();
        banner_Ad();
        Intent intent=getIntent();
        Log.e(tag,"interview_incr history ");
        ioqText=findViewById(R.id.showIOq);
        playbtn=findViewById(R.id.btnplay);
        // The three extras are read with the dashboard's key constants, so a sender must use those
        // same keys. filename must be non-null, because playinterview passes it to new File, which
        // throws NullPointerException on null.
        qindex=intent.getStringExtra(MainDashBoardActivity.ioIndex);
        interviewnum = intent.getStringExtra(MainDashBoardActivity.ioq);
        filename=intent.getStringExtra(MainDashBoardActivity.ios);
        // A separate player from the VideoView's own one. Only isMediaFileOk uses it, and
        // onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        // The activity is its own listener, so events passed in by onTouchEvent end up in onFling
        // and the other callbacks below.
        gd = new GestureDetector(context, this);
        Log.e(tag,"interview_incr history 0 ");
        videoView=findViewById(R.id.videoView);
        Bitmap originalBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.audio_thumbnail);
        videoView.setBackgroundDrawable(new BitmapDrawable(getResources(), originalBitmap));
        controller = new MediaController(context);
        // Anchoring the controller to the video view places its playback bar over that view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
            // Runs before the click listener is set, so the first press of the play button plays
            // the file loaded here.
            playinterview();
            playbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                        }
                    });
                    videoView.requestFocus();
                    // If the view is still preparing, VideoView only records start as its target
                    // state, and playback begins once preparation ends.
                    videoView.start();


                }
            });


    }
    public void playinterview(){
        if(index>0){

            ioqText.setText(interviewnum);
            Uri video = Uri.parse(filename);
            Log.e("show file ", filename);
            File f2=new File(filename);
            // The path is checked on disk before it is handed to the view; for a missing file, a
            // toast is shown and the view keeps whatever it held before.
            if(f2.exists()){
                videoView.setVideoURI(video);
                index++;
            }else {
                Toast.makeText(getApplicationContext(),"File Not Exist",Toast.LENGTH_LONG).show();
            }
        }
        else if (index==0){
            ioqText.setText(interviewnum);
            Uri video = Uri.parse(filename);
            Log.e("show file ", filename);
            File f2=new File(filename);
            if(f2.exists()){
                videoView.setVideoURI(video);
            }
            else {
                Toast.makeText(getApplicationContext(),"File Not Exist"+filename,Toast.LENGTH_LONG).show();
            }
        }else {
            ioqText.setText("Interview Record is empty ....");
        }
    }
    // playinterview the interview by move the on touch event
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

       // Vertical moves are tested before horizontal ones. For example, a fling 60 px up and 80 px
       // left is logged as "up" and does not reload the interview.
       if((e1.getY() - e2.getY()) > 50){
            Log.e(" move ", "up");

           }
       else if ((e2.getY() - e1.getY()) > 50){
            Log.e(" move ", "down");

           }
       else if((e1.getX() - e2.getX()) > 50){
           Log.e(" move ", "left");
           // Left and right swipes do the same thing: each reloads the title and file from the
           // intent.
           playinterview();
       }
       else if((e2.getX() - e1.getX()) > 50){
           Log.e(" move ", "right");
           playinterview();
       }
       else{
            Log.e(" move ", "up");
        }
        // Every fling is reported as handled, whichever branch ran.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches not consumed by a view go to the detector; its result becomes the result of
        // this method.
        return gd.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    // method to check interview file can be played
    public boolean isMediaFileOk(String mMediaFileToPlay){
    	boolean isOk=true;
    	// Changes the shared player: after a success it holds this source in the prepared state.
    	// MediaPlayer accepts setDataSource only in its idle state, so a later call on the same
    	// player lands in the catch and returns false.
    	try {
    		mediaPlayer.setDataSource(mMediaFileToPlay);
			mediaPlayer.prepare();
			mediaPlayer.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from an unreadable path to a bad format or the wrong player state,
			// gives false rather than throwing.
			isOk=false;
		}
    	
    	return isOk;
    }
	public void init_toolbar(){
		//Creating the ActionBar
		toolbar = findViewById(R.id.tool_bar);
		toolbar.setTitle("Interview Play");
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
						// Menu items other than these three are left for other handlers.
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
			// Tries the store app's market link first; if no app handles it, the catch opens the
			// same listing as a web address.
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
		}
	}
	//Ads Banner
	public void banner_Ad(){
		mAdView=findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The listener shows the banner only once an ad has loaded and removes it from the layout
		// if loading fails.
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
	//Ads Start Interview
	public boolean Ads(){
		InterstitialAdClass.requestNewInterstitial();
		// Showing depends on an ad already being loaded, since the request just made is not
		// awaited; the method returns true only when an ad was shown.
		if (InterstitialAdClass.mInterstitialAd.isLoaded()){

			InterstitialAdClass.mInterstitialAd.show();
			return true;
		}
		return  false;
	}
	@Override
	protected void onDestroy() {
		// Frees the probing player's native resources before the activity goes away.
		mediaPlayer.release();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Opens the dashboard without calling finish, so this activity stays in the back stack
		// under it.
		Intent gotoDashBoard=new Intent(getApplicationContext(),MainDashBoardActivity.class);
		startActivity(gotoDashBoard);
	}
}
