/*
 * Lists previously recorded interviews and lets the user play or delete each one. Three parallel
 * lists arrive as serializable intent extras under the keys defined in MainDashBoardActivity: the
 * entries shown in the list (ioq), recording paths (ios) and the keys passed to the database
 * delete (ioIndex), all addressed by the same position. The list adapter reports play and delete
 * taps back through the customButtonListener callbacks. Play loads the path at that position into
 * the VideoView. Delete removes the database row, the file and that position from all three lists
 * and the adapter. Toolbar items handle exit, share and rating, and ads are shown on entry and on
 * back.
 */
package com.ralvolix.initialtest.interviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralvolix.initialtest.interviewer.Database.InterviewDatabase;
import com.ralvolix.initialtest.interviewer.Utils.HistoryListAdapter;
import com.ralvolix.initialtest.interviewer.Utils.InterstitialAdClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class InterviewHistory extends Activity implements HistoryListAdapter.customButtonListener  {

    AdView mAdView;
    Toolbar toolbar;

    /**
     * Used only by isMediaFileOk to probe a path; released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    Context context = InterviewHistory.this;
    VideoView videoView;
    MediaController controller = null;
    private GestureDetector gd = null;
    int index = 0;
    /**
     * Keys passed to InterviewDatabase.delete. They must stay index-aligned with ioq and ios.
     */
    ArrayList<String> ioIndex = null;
    ArrayList<String> ioq = null;
    ArrayList<String> ios = null;
    String tag = "history show ";
    /**
     * A separate copy of ioq that backs the adapter, so removing an entry from ioq does not change
     * the rows shown. Deletion updates both.
     */
    ArrayList<String> dataItems = new ArrayList<String>();

    TextView ioqText;
    private ListView listView;
    HistoryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_history);
        // The interstitial check runs before the layout is wired, so an ad that is already loaded
        // shows on entry.
        Ads();
        init_toolbar();
        banner_Ad();
        Intent intent = getIntent();

        // These unchecked casts expect ArrayList<String> values under the shared keys.
        // init_History only starts this screen when ioq is non-empty, and ioq.size() is logged
        // below without a null check.
        ioq= (ArrayList<String>) intent.getSerializableExtra(MainDashBoardActivity.ioq);
        ios= (ArrayList<String>) intent.getSerializableExtra(MainDashBoardActivity.ios);
        ioIndex = (ArrayList<String>) intent.getSerializableExtra(MainDashBoardActivity.ioIndex);

        mediaPlayer = new MediaPlayer();
        Log.e(tag, "interview_incr history 0 ");
        videoView = findViewById(R.id.videoView);

        Bitmap bitmap = BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.drawable.audio_thumbnail);

        videoView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        controller = new MediaController(context);
        // Anchoring places the controller's playback bar over the VideoView.
        controller.setAnchorView(videoView);
        Log.e(tag,"interview_incr history ");
        ioqText = findViewById(R.id.showIOq);
        Log.e(tag, String.valueOf(ioq.size()));
        videoView.setMediaController(controller);

        dataItems.addAll(ioq);

        listView = findViewById(R.id.listhistory);
        adapter = new HistoryListAdapter(this, dataItems);
        // The adapter calls onPlayButtonClickListner and onDeleteButtonClickListner with the row
        // position and its value.
        adapter.setCustomButtonListner(InterviewHistory.this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onPlayButtonClickListner(int position, String value) {
        // The position indexes ios directly, so it has to match the adapter row. The delete path
        // keeps this true by removing the same position from every list.
        Uri file = Uri.parse(ios.get(position));

        Log.e("show file ", ios.get(position));
        // Existence is tested on the raw path string, while playback uses the same string parsed
        // as a Uri. A missing file only shows a toast with the row's value appended.
        if (new File(ios.get(position)).exists()) {
            videoView.setVideoURI(file);
            videoView.requestFocus();
            videoView.start();
        } else {
            Toast.makeText(InterviewHistory.this, "Record not Exist" + value,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteButtonClickListner(final int position, String value) {
        // A confirmation step: "No" only closes the dialog, and all deletion happens in the "Yes"
        // handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Delete Interview");


        builder.setMessage("Are you want to Delete this interview");
        builder.setCancelable(true);
        builder.setNegativeButton(
                "No",
                new  DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
        builder.setPositiveButton("Yes", new  DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {

                        try {
                            InterviewDatabase db = new InterviewDatabase(context);

                            // The database row is removed first, while ioIndex still holds the key
                            // for this position.
                            db.delete(ioIndex.get(position), "interviewhistory");
                            if (new File(ios.get(position)).exists()) {
                                new File(ios.get(position)).delete();
                                Log.e("on exists : ", ios.get(position));
                            }
                            // All three lists shrink at the same position so they stay aligned.
                            // For example, deleting position 1 of three rows moves old row 2 to
                            // position 1 in every list.
                            ioq.remove(position);
                            ios.remove(position);
                            ioIndex.remove(position);
                            Toast.makeText(context, "Interview deleted successfully...", Toast.LENGTH_LONG).show();
                            // dataItems is its own list, so the adapter entry is removed
                            // separately and the view refreshed.
                            adapter.remove(adapter.getItem(position));
                            adapter.notifyDataSetChanged();
                            // Stops any playback, which may be of the file just deleted.
                            videoView.stopPlayback();
                            videoView.clearFocus();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        );
        AlertDialog alertDialog = builder.create();

        alertDialog.show();

    }


    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Classifies a fling by the first axis difference over 50 px, checked in the order up, down,
     * left, right. For example, a start at y=400 and an end at y=300 logs "up" even if x moved
     * 200. When neither axis exceeds 50, it also logs "up". It always returns true.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getY() - e2.getY() > 50) {
            Log.e(" move ", "up");

                    } else if (e2.getY() - e1.getY() > 50) {
            Log.e(" move ", "down");

                    } else if (e1.getX() - e2.getX() > 50) {
            Log.e(" move ", "left");

                    } else if (e2.getX() - e1.getX() > 50) {
            Log.e(" move ", "right");

                    }
                    else
        {Log.e(" move ", "up");}
        return true;

    }

    public void onLongPress(MotionEvent e) {

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Prepares the path synchronously on the shared MediaPlayer and accepts it only if the
     * reported duration in milliseconds exceeds 1. An unknown duration of -1, or any exception
     * during setup, yields false.
     */
    public boolean isMediaFileOk(String Path) {
        boolean ok = true;
        try {

            mediaPlayer.setDataSource(Path);
            mediaPlayer.prepare();
            ok = mediaPlayer.getDuration() > 1;

        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;

    }

    /**
     * The banner stays hidden if the ad fails to load and is shown once one arrives.
     */
    public void banner_Ad() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                  @Override
                                  public void onAdLoaded() {
                                      mAdView.setVisibility(View.VISIBLE);
                                  }

                                  @Override
                                  public void onAdFailedToLoad(int i) {
                                      super.onAdFailedToLoad(i);
                                      mAdView.setVisibility(View.GONE);
                                  }
                              }
        );
    }
    /**
     * Here the toolbar is a plain view rather than the action bar, so its menu is inflated and
     * handled directly. Unknown item ids return false.
     */
    public void init_toolbar() {
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Interviews History");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.inflateMenu(R.menu.menu_main);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_exit:
                        setUpButtonExit();
                        break;

                    case R.id.action_share:
                        setUpButtonShare();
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
    public void setUpButtonShare() {
        // The chooser makes the user pick a target on every share.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share App with Friends");
        String shareMessage = "Listen your interview with this app to prepare for the real one. Download from any of the given links belwo \nmarket://details?id=com.ralvolix.initialtest.interviewer" +
                "\nhttps://play.google.com/store/apps/details?com.ralvolix.initialtest.interviewer";
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share App"));
    }

    public void setUpButtonExit() {
        // Ends the whole process at once.
        System.exit(0);
        finish();
    }
    public void setUpButtonRate() {
        // Tries the store app's market: scheme first. If no activity can handle it,
        // ActivityNotFoundException triggers a fallback to the web page.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen once the user leaves it, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }

    }

    /**
     * Requests a fresh interstitial and shows one only if isLoaded reports true right away.
     * Returns whether an ad was shown.
     */
    public boolean Ads() {
        InterstitialAdClass.requestNewInterstitial();
        if (InterstitialAdClass.mInterstitialAd.isLoaded()) {
            InterstitialAdClass.mInterstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both branches start a new dashboard, and the loaded interstitial is shown first. Neither
        // calls super.onBackPressed or finish.
        InterstitialAdClass.requestNewInterstitial();
        if (InterstitialAdClass.mInterstitialAd.isLoaded()) {
            InterstitialAdClass.mInterstitialAd.show();
            Intent i = new Intent(getApplicationContext(), MainDashBoardActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(getApplicationContext(), MainDashBoardActivity.class);
            startActivity(i);
        }
    }
}
