/*
 * Tests share these static helpers over one Robolectric application. Each action ends by idling
 * the main looper, so posted work, dialogs and toasts are in place before the next assertion.
 * Started activities are taken from the application's queue one at a time, so every nextStarted
 * call consumes one intent.
 */
package com.ralvolix.initialtest.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the app started as the launcher starts it, screens opened and dialogs pressed as a user does. */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity from the launcher intent, as the home screen does. */
    static Activity startApp() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher class is read from the manifest's launch intent, so tests follow whatever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity dashboard = open(launcher, launch);
        shadowOf(app()).clearNextStartedActivities(); // the permission request
        return dashboard;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once when the intent targets another screen; setup then runs create, start and
        // resume and makes the activity visible.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static List<String> tiles(Activity dashboard) {
        RecyclerView menu = dashboard.findViewById(R.id.listMenu);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            tiles.add(((TextView) menu.getChildAt(i).findViewById(R.id.titleMenu)).getText().toString());
        }
        return tiles;
    }

    /** Clicks a dashboard tile; returns the intent it started, or null. */
    static Intent clickTile(Activity dashboard, int position) {
        ((RecyclerView) dashboard.findViewById(R.id.listMenu)).getChildAt(position).performClick();
        idle();
        // Returns null when the click started nothing.
        return nextStarted();
    }

    static void tap(Activity screen, int id) {
        // checkedPerformClick throws unless the view is shown and enabled, so a tap on a hidden or
        // disabled button fails, just as a real user's tap could not go through.
        shadowOf((View) screen.findViewById(id)).checkedPerformClick();
        idle();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static AlertDialog dialog(String title) {
        idle();
        // Takes the most recent dialog, which must still be showing and must carry the given title
        // in its alertTitle view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    static void press(String dialogTitle, int button) {
        dialog(dialogTitle).getButton(button).performClick();
        idle();
    }

    static void assertToast(String text) {
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
