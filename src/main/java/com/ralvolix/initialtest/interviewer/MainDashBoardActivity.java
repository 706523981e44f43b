/*
 * Entry screen that shows a two-column, non-scrolling grid of four tiles from AdapterMainDash.
 * Tile taps are routed by their position tag to the tips, new interview, history and ISSB screens.
 * On creation it sets up the toolbar and banner, may show the rate dialog, requests runtime
 * permissions and compares the stored database version with the app's versionName. It deletes the
 * database on a mismatch or when no version is stored, and builds the IO table when that table is
 * empty. History is read through ReadDataBase and passed to InterviewHistory as extras under the
 * public static keys.
 */
package com.ralvolix.initialtest.interviewer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralvolix.initialtest.interviewer.Database.InterviewDatabase;
import com.ralvolix.initialtest.interviewer.Database.MakeTable;
import com.ralvolix.initialtest.interviewer.Database.ReadDataBase;
import com.ralvolix.initialtest.interviewer.Utils.GridItemDecoration;
import com.ralvolix.initialtest.interviewer.Utils.InternetAvailability;
import com.ralvolix.initialtest.interviewer.Utils.InterstitialAdClass;
import com.ralvolix.initialtest.interviewer.Utils.RateThisApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainDashBoardActivity extends AppCompatActivity implements AdapterMainDash.OnItemClickListener {

    private RecyclerView m_recycler;
    private AdapterMainDash adapterMainDash;

    private Toolbar toolbar;
    AdView mAdView;
    Context context = this;
    /**
     * One package name serves both for the launch intent and for its store page URL.
     */
    private static final String ISSB_APP_NAME="com.ralvolix.issb.interviewer";
    /**
     * Matched in onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE_PERMISSION = 11;
    MakeTable makeTable;
    String version;
    ArrayList<String> IOq = null;
    ArrayList<String> IOs = null;
    boolean netCheck = false;
    /**
     * These public keys are read back by InterviewHistory.onCreate, so both screens must use the
     * same strings.
     */
    public static String ioq = "ioq";
    public static String ios = "ios";
    public static String ioIndex = "index";
    /**
     * All entries are requested together in one call, and one denied result is enough to finish
     * the activity.
     */
    String[] myPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.VIBRATE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dashboard);
        initToolbar();
        banner_Ad();
        RateThisApp.init(new RateThisApp.Config(1, 3));
        RateThisApp.showRateDialogIfNeeded(this);

        // Any exception from the permission request is only logged, and setup carries on.
        try {
            ActivityCompat.requestPermissions(this, myPermission, REQUEST_CODE_PERMISSION);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        InterviewDatabase db = new InterviewDatabase(context);
        try {
            // If the package lookup fails, version stays null. dbVersion.equals(null) is then
            // false, so the database below is deleted.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.e("version is ", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (adapterMainDash == null) {
            adapterMainDash = new AdapterMainDash(getApplicationContext());
        }

        m_recycler = findViewById(R.id.listMenu);
        // Two spans with vertical scrolling turned off keep the four tiles in a fixed 2×2 grid.
        // The adapter's half-size minimums fill that grid.
        m_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The menu has a constant four entries, so the RecyclerView can skip re-measuring itself
        // when the adapter changes.
        m_recycler.setHasFixedSize(true);
        m_recycler.addItemDecoration(new GridItemDecoration(2, LinearLayoutManager.HORIZONTAL, 1, true, getApplicationContext()));
        m_recycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.HORIZONTAL));

        adapterMainDash.setClickListener(this);
        m_recycler.setAdapter(adapterMainDash);   // Assign as your view's adapter property.
        adapterMainDash.notifyDataSetChanged();

        // A stored version that differs from the app version, or none at all, means the database is rebuilt
        if ((db.getRowCount(db.getVersionTable()) > 0)) {
            String dbVersion = db.getVersionDb(db.getVersionTable());
            Log.e("db Version : ", dbVersion + " app version : " + version);
            if (!dbVersion.equals(version)) {
                Log.e("db Version : ", dbVersion + " app version : " + version);
                // The handle is closed before the database file is deleted.
                db.dbClose();
                deleteDatabase(db.getDBName());
            }
        } else {
            Log.e("dbv not exist ", "delete and recerating");
            deleteDatabase(db.getDBName());
        }


        // When the IO table reports no rows, MakeTable is built with the current version to fill
        // it. Otherwise the handle is closed.
        if ((db.getRowCount(db.getIOTable()) > 0)) {
            db.dbClose();
        } else {
            Toast.makeText(this, "Please wait DATABASE is being created...", Toast.LENGTH_SHORT).show();
            makeTable = new MakeTable(context, db.getIOTable(), version);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view) {
        // The tag is the position set in AdapterMainDash.onBindViewHolder. 0 is Introduction, 1 is
        // Start Interview, 2 is Interview History and 3 is ISSB Interviewer. Any other value does
        // nothing.
        switch ((Integer) view.getTag()) {
            case 0:
                final Intent intent0 = new Intent(view.getContext(), InterviewTips.class);
                startActivity(intent0);
                break;
            case 1:
                final Intent intent = new Intent(view.getContext(), StartInterview.class);
                startActivity(intent);
                break;
            case 2:
                init_History();
                break;
            case 3:
                init_IssbInterviewer();

                break;
        }
    }

    public void init_History() {
        // History opens only when isInternetOn reports true; otherwise a toast explains why.
        netCheck = InternetAvailability.isInternetOn(getApplicationContext());
        if (netCheck) {
            Intent intent = new Intent(getApplicationContext(), InterviewHistory.class);
            ReadDataBase rd = new ReadDataBase(getApplicationContext(), "Interviewhistory");
            // ArrayList.clone makes shallow copies, so later changes to the reader's lists do not
            // reach the extras. rd.getIndex() is passed as returned.
            IOq = (ArrayList<String>) rd.getQ().clone();
            IOs = (ArrayList<String>) rd.getS().clone();
            // An empty result shows a toast instead of opening an empty history screen. IOs.get(0)
            // relies on IOs holding at least as many entries as IOq.
            if (IOq.size() > 0) {

                intent.putExtra(ioq, IOq);
                intent.putExtra(ios, IOs);
                intent.putExtra(ioIndex, rd.getIndex());
                Log.e("sending ", IOs.get(0));
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Previous Recording is empty", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getApplicationContext(), "Sorry First Connect with Internet to view your Interview History", Toast.LENGTH_SHORT).show();
        }
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar_main_dash);

        setSupportActionBar(toolbar);
        // The translucent status bar flag is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setTitle("Initial Test Interviewer");
    }

    public void init_IssbInterviewer() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setIcon(R.drawable.ic_launcher_issb);
        builder.setTitle("ISSB Interviewer");


        builder.setMessage("You have to Download or Open ISSB Interviewer to start your ISSB Interview");

        builder.setPositiveButton("Open", new  DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        final PackageManager packageManager = getPackageManager();
                        try {
                            Intent i = packageManager.getLaunchIntentForPackage(ISSB_APP_NAME);
                            // getLaunchIntentForPackage returns null when the app is not
                            // installed. Turning that into NameNotFoundException sends both cases
                            // to the store fallback.
                            if (i == null) {
                                throw new PackageManager.NameNotFoundException();
                            }
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(i);
                        } catch (PackageManager.NameNotFoundException e) {
                            // Not installed: open its store page instead
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ISSB_APP_NAME));
                            // NEW_TASK starts the store page in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // The dialog is dismissed after either the launch or the store path.
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton("Later", new  DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }


    @Override
    public void onBackPressed() {
        // The quit dialog appears whether or not an interstitial was loaded. super.onBackPressed
        // is not called, so back never finishes this screen directly.
        InterstitialAdClass.requestNewInterstitial();
        if (InterstitialAdClass.mInterstitialAd.isLoaded()) {
            InterstitialAdClass.mInterstitialAd.show();
            quit_dialog();
        } else {
            quit_dialog();
        }
    }

    /**
     * The dialog is cancelable and offers two actions. "Yes" sends the whole task to the
     * background without finishing it, and "More Apps" opens the developer page.
     */
    public void quit_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Quit");


        builder.setMessage("Are you want to quit the app");
        builder.setCancelable(true);
        builder.setNegativeButton(
                "More Apps",
                new  DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These are the same flags as the rating link in InterviewHistory, so the
                        // page opens in a separate task that leaves no history entry.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                        }
                    }
                });
        builder.setPositiveButton("Yes", new  DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        moveTaskToBack(true);
                    }
                }

        );
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * The banner is shown only after an ad loads and hidden if loading fails.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_CODE_PERMISSION is handled. An empty grantResults array, as delivered when
        // the request is interrupted, skips the loop and leaves the activity open.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Every result is checked; any denied one finishes the activity
                for (int i = 0; i < grantResults.length; i++) {
                    // With results [DENIED, GRANTED] or [GRANTED, DENIED], finish() is called once.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    } else {
                        // The loop does not stop here, so each further denied entry calls finish()
                        // again.
                        finish();
                    }
                }
                break;
        }
    }

}
