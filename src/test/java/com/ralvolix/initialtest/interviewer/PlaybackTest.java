/*
 * Each test creates the files and history rows the screens expect, placed as StartInterview leaves
 * them. It then opens PlayInterview directly or InterviewHistory through the dashboard's third
 * tile. Playback is checked through the VideoView shadow's URI and state, and toasts through
 * ShadowToast. Gestures are sent as raw touch events on the activity. The last test walks the same
 * toolbar menu on the interview, playback and history screens.
 */
package com.ralvolix.initialtest.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvolix.initialtest.interviewer.Database.InterviewDatabase;
import com.ralvolix.initialtest.interviewer.Database.ReadDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Playing a saved interview, the history list, and the menus and Back of these screens. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** A recording on disk, where StartInterview records it. */
    private static String recording(int k) throws Exception {
        // createNewFile must return true, so a test fails if the file already exists; the parent
        // folder is made first in case the hidden folder is absent.
        File file = new File(InterviewTest.recording(k));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file.getPath();
    }

    /** PlayInterview as StartInterview opens it after a save. */
    private static PlayInterview openPlay(String label, String path) {
        Intent intent = new Intent(Screens.app(), PlayInterview.class);
        // The label goes in ioq and the file path in ios.
        intent.putExtra("ioq", label).putExtra("ios", path).putExtra("index", "0");
        return Screens.open(PlayInterview.class, intent);
    }

    /** InterviewHistory from the dashboard's tile, with two interviews saved as StartInterview saves them. */
    private static InterviewHistory openHistory(String first, String second) throws Exception {
        // The rows are added before the tile click, because the history tile starts nothing while
        // the history is empty.
        Activity dashboard = Screens.startApp();
        new InterviewDatabase(Screens.app()).addData("Interview 1", first, "yes", "2026101", "interviewhistory");
        new InterviewDatabase(Screens.app()).addData("Interview 2", second, "yes", "2026102", "interviewhistory");
        return Screens.open(InterviewHistory.class, Screens.clickTile(dashboard, 2));
    }

    private static void fling(Activity screen, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // A down, a midpoint move and an up, 10 ms apart, make a fast swipe of dx, dy pixels from
        // (150, 200); idle then runs whatever the gesture posted.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, 200 + dy / 2, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, 200 + dy, 0));
        Screens.idle();
    }

    private static ShadowVideoView video(Activity screen) {
        return shadowOf((VideoView) screen.findViewById(R.id.videoView));
    }

    @Test
    public void playShowsTheLabelAndPlaysAndASideFlingLoadsItAgain() throws Exception {
        String path = new File(Environment.getExternalStorageDirectory(), "Interview 1.3gp").getPath();
        PlayInterview play = openPlay("Interview 1", path);
        assertEquals("Interview 1", ((TextView) play.findViewById(R.id.showIOq)).getText().toString());
        // The file does not exist yet, so opening the screen shows the missing-file toast.
        Screens.assertToast("File Not Exist" + path);
        // An up fling and a down fling add no toast, so the count stays at one and vertical flings
        // do nothing.
        fling(play, 0, -120);
        fling(play, 0, 120);
        assertEquals(1, ShadowToast.shownToastCount());
        // A left fling retries the load and shows the toast again.
        fling(play, -120, 0);
        assertEquals(2, ShadowToast.shownToastCount());

        assertTrue(new File(path).createNewFile());
        // Once the file exists, a right fling loads it into the VideoView, and Play starts it.
        fling(play, 120, 0);
        assertEquals(path, video(play).getVideoURIString());
        Screens.tap(play, R.id.btnplay);
        assertEquals(ShadowVideoView.START, video(play).getCurrentVideoState());
    }

    @Test
    public void historyPlaysAndDeletesSavedInterviews() throws Exception {
        String first = recording(1);
        String second = recording(2);
        InterviewHistory history = openHistory(first, second);
        ListView list = history.findViewById(R.id.listhistory);
        // There is one list row per saved interview, in insertion order.
        assertEquals(2, list.getChildCount());
        assertEquals("Interview 1", ((TextView) list.getChildAt(0).findViewById(R.id.interviewname)).getText().toString());
        assertEquals("Interview 2", ((TextView) list.getChildAt(1).findViewById(R.id.interviewname)).getText().toString());
        // Play on a row loads that row's path.
        list.getChildAt(1).findViewById(R.id.playbtn).performClick();
        assertEquals(second, video(history).getVideoURIString());

        list.getChildAt(0).findViewById(R.id.deletebtn).performClick();
        // Confirming the delete removes the row from the table, the file from disk and the row
        // from the list; the remaining row still plays the second file.
        Screens.press("Delete Interview", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("Interview 2"), new ReadDataBase(Screens.app(), "interviewhistory").getQ());
        assertFalse(new File(first).exists());
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.playbtn).performClick();
        assertEquals(second, video(history).getVideoURIString());

        // With its file gone, Play shows a toast that names the interview.
        new File(second).delete();
        list.getChildAt(0).findViewById(R.id.playbtn).performClick();
        Screens.assertToast("Record not ExistInterview 2");
    }

    @Test
    public void menusShareAndRateAndBackOpensTheDashboard() throws Exception {
        String path = recording(1);
        // The same checks run on all three screens, because each has a toolbar with share and rate
        // items.
        Activity[] screens = {InterviewTest.openInterview(), openPlay("Interview 1", path), openHistory(path, path)};
        String store = "market://details?id=" + Screens.app().getPackageName();
        for (Activity screen : screens) {
            Toolbar bar = screen.findViewById(R.id.tool_bar);
            bar.getMenu().performIdentifierAction(R.id.action_share, 0);
            // Share starts a chooser; the intent it wraps under EXTRA_INTENT carries text with
            // both the market: link and the web store link.
            Intent send = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id="));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?"));
            bar.getMenu().performIdentifierAction(R.id.action_rate, 0);
            assertEquals(store, Screens.nextStarted().getDataString());
        }

        // With nothing that handles market:, Rate opens the http store page.
        shadowOf(Screens.app()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(Screens.app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(Screens.app().getPackageManager()).addIntentFilterForActivity(browser, web);
        for (Activity screen : screens) {
            ((Toolbar) screen.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_rate, 0);
            assertEquals(store.replace("market://", "http://play.google.com/store/apps/"), Screens.nextStarted().getDataString());
        }

        // Only the playback and history screens, at indices 1 and 2, are checked here; Back on the
        // interview screen asks first and is tested in InterviewTest.
        for (Activity screen : Arrays.asList(screens).subList(1, 3)) {
            screen.onBackPressed();
            assertEquals(MainDashBoardActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        }
    }
}
