/*
 * Each test starts the app with Screens.startApp, and every such start counts as one app start,
 * which the rate tests rely on. The tests then drive the dashboard as a user would, through tile
 * clicks, dialog buttons, Back and the permission result. Started activities come from the
 * application's queue, so a null intent means a click opened nothing. Network state and installed
 * apps are set through Robolectric shadows to reach each branch.
 */
package com.ralvolix.initialtest.interviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The dashboard's tiles, its dialogs and its start. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Package of the companion app that the fourth tile opens or offers from the store.
     */
    private static final String ISSB = "com.ralvolix.issb.interviewer";
    private static final String STORE = "market://details?id=";

    @Test
    @Config(qualifiers = "xhdpi")
    public void tilesGetEvenGapsOfOneDp() throws Exception {
        RecyclerView menu = Screens.startApp().findViewById(R.id.listMenu);
        // 1dp is 2px at xhdpi: the outer edges get it whole, neighbours half each.
        int[][] offsets = {{2, 2, 1, 2}, {1, 2, 2, 2}, {2, 0, 1, 2}, {1, 0, 2, 2}};
        // The expected rects follow the decoration's includeEdge formulas for two spans. Tile 1
        // sits in span 1, so its start gap is 2 - 1*2/2 = 1 and its end gap is 2*2/2 = 2. Tiles 2
        // and 3 are past the first line, so they get no top gap.
        for (int i = 0; i < 4; i++) {
            View tile = menu.getChildAt(i);
            Rect rect = new Rect();
            // The state argument is null because getItemOffsets reads only the adapter position
            // from the parent.
            menu.getItemDecorationAt(0).getItemOffsets(rect, tile, menu, null);
            assertEquals(new Rect(offsets[i][0], offsets[i][1], offsets[i][2], offsets[i][3]), rect);
            // Even positions must lie in the left column, and positions 0 and 1 in the row above
            // tile 2.
            assertEquals(i % 2 == 0, tile.getLeft() < menu.getWidth() / 2);
            assertEquals(i < 2, tile.getTop() < menu.getChildAt(2).getTop());
        }
    }

    @Test
    public void rateDialogAtTheThirdStartUntilDeclined() throws Exception {
        Screens.startApp();
        Screens.startApp();
        // Two starts are not enough, so no dialog has been shown yet.
        assertNull(ShadowDialog.getLatestDialog());
        Screens.startApp();
        Screens.press("Rate this app", DialogInterface.BUTTON_NEGATIVE);
        Dialog declined = ShadowDialog.getLatestDialog();
        // After No, thanks the fourth start shows nothing new, so the latest dialog is still the
        // declined one.
        Screens.startApp();
        assertSame(declined, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateNowOpensTheStorePage() throws Exception {
        for (int start = 0; start < 3; start++) {
            Screens.startApp();
        }
        // By default Robolectric does not check whether any activity handles an intent, so the
        // market: link is recorded as started and no fallback happens.
        Screens.press("Rate this app", DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + Screens.app().getPackageName(), Screens.nextStarted().getDataString());
    }

    @Test
    public void introductionTileShowsTheIntroduction() throws Exception {
        Activity tips = Screens.open(InterviewTips.class, Screens.clickTile(Screens.startApp(), 0));
        ArrayList<View> found = new ArrayList<>();
        tips.getWindow().getDecorView().findViewsWithText(found, tips.getString(R.string.introduction), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void historyTileNeedsANetworkAndASavedInterview() throws Exception {
        Activity dashboard = Screens.startApp();
        // With an empty history the tile starts nothing and shows the empty-history toast.
        assertNull(Screens.clickTile(dashboard, 2));
        Screens.assertToast("Previous Recording is empty");

        ConnectivityManager connectivity = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected mobile network brings the connection toast instead, so the network is
        // checked before the history.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(Screens.clickTile(dashboard, 2));
        Screens.assertToast("Sorry First Connect with Internet to view your Interview History");

        // A Wi-Fi-only device has no mobile network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Connected Wi-Fi with no mobile entry must count as online, so the check falls through to
        // the empty history again.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertNull(Screens.clickTile(dashboard, 2));
        Screens.assertToast("Previous Recording is empty");
    }

    @Test
    public void issbTileOpensTheCompanionAppOrItsStorePage() throws Exception {
        Activity dashboard = Screens.startApp();
        // The tile only opens a dialog; nothing starts until a button is pressed.
        assertNull(Screens.clickTile(dashboard, 3));
        Screens.press("ISSB Interviewer", DialogInterface.BUTTON_NEGATIVE);
        // No starts nothing and dismisses the dialog.
        assertNull(Screens.nextStarted());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Screens.clickTile(dashboard, 3);
        // While the companion is not installed, Yes opens its store page.
        Screens.press("ISSB Interviewer", DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + ISSB, Screens.nextStarted().getDataString());

        // Registering an activity with a launcher filter lets the package manager resolve a launch
        // for the companion, so Yes now starts it directly.
        ComponentName companion = new ComponentName(ISSB, ISSB + ".Main");
        shadowOf(Screens.app().getPackageManager()).addActivityIfNotPresent(companion);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Screens.app().getPackageManager()).addIntentFilterForActivity(companion, launcher);
        Screens.clickTile(dashboard, 3);
        Screens.press("ISSB Interviewer", DialogInterface.BUTTON_POSITIVE);
        assertEquals(companion, Screens.nextStarted().getComponent());
    }

    @Test
    public void backAsksToQuit() throws Exception {
        Activity dashboard = Screens.startApp();
        dashboard.onBackPressed();
        // No opens the developer's store page rather than quitting.
        Screens.press("Quit", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", Screens.nextStarted().getDataString());
        dashboard.onBackPressed();
        // Yes sends the task to the back.
        Screens.press("Quit", DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(dashboard).isTaskMovedToBack());
    }

    @Test
    public void deniedFirstPermissionFinishesTheDashboard() throws Exception {
        // The dashboard must request these five permissions, in this order, when it starts.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.VIBRATE", "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};
        Activity granted = Screens.startApp();
        assertArrayEquals(permissions, shadowOf(granted).getLastRequestedPermission().requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission
        // counts as granted here.
        int[] results = new int[5];
        granted.onRequestPermissionsResult(11, permissions, results);
        assertFalse(granted.isFinishing());

        Activity denied = Screens.startApp();
        // Denying only the first permission is enough to make the dashboard finish.
        results[0] = PackageManager.PERMISSION_DENIED;
        denied.onRequestPermissionsResult(11, permissions, results);
        assertTrue(denied.isFinishing());
    }
}
