/*
 * Keeps its state in a private preferences file: the first counted start's time, a start counter
 * and an opt-out flag. Each call to showRateDialogIfNeeded reads and rewrites this state. init
 * must run before that call, because the due check reads the static config. Once the prompt is
 * due, it comes back at every later start until Rate now or No, thanks sets the opt-out; Later
 * only closes it.
 */
package com.ralvolix.initialtest.interviewer.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ralvolix.initialtest.interviewer.R;

/**
 * Asks the user to rate the app once it was first started installDays days ago, or has been
 * started launchTimes times, until the user rates it or declines.
 */
public class RateThisApp {

    private static final String PREF_NAME = "rate_this_app";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Static, so one config serves every caller for the life of the process.
     */
    private static Config config;

    public static class Config {
        int installDays;
        int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /**
     * Counts this start, then shows the rate dialog when it is due.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // The default makes the first call store the current time, and later calls keep that
        // stored value, so the age is measured from the first counted start.
        long installDate = pref.getLong(KEY_INSTALL_DATE, now);
        int launchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0) + 1;
        pref.edit().putLong(KEY_INSTALL_DATE, installDate).putInt(KEY_LAUNCH_TIMES, launchTimes).apply();
        // The prompt is due when either limit is reached. For example, with launchTimes 3 and a
        // recent install, starts 1 and 2 return here and start 3 shows the dialog. installDays *
        // DAY_MILLIS is computed in long, so large day counts do not overflow an int.
        if (pref.getBoolean(KEY_OPT_OUT, false)
                || (now - installDate < config.installDays * DAY_MILLIS && launchTimes < config.launchTimes)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle("Rate this app");
        builder.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = context.getPackageName();
                // The market: link needs an app that handles it; when none does, startActivity
                // throws and the web store page opens instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
            }
        });
        builder.setNeutralButton("Later", null);
        builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
            }
        });
        builder.create().show();
    }
}
