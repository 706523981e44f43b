/*
 * Starts the app through the launcher intent and checks that the first screen is the dashboard,
 * with its action-bar title and its four tiles in order.
 */
package com.ralvolix.initialtest.interviewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The app's start: the README's start command runs this test, which prints what the dashboard shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensDashboardWithItsTiles() throws Exception {
        // Whatever activity the manifest marks as launcher is started, so these assertions fail if
        // that activity is not the dashboard.
        Activity dashboard = Screens.startApp();
        CharSequence title = ((AppCompatActivity) dashboard).getSupportActionBar().getTitle();
        System.out.println("Dashboard: " + title + " " + Screens.tiles(dashboard));
        assertEquals("Initial Test Interviewer", title);
        assertEquals(Arrays.asList("Introduction", "Start Interview", "Interview History", "ISSB Interviewer"), Screens.tiles(dashboard));
    }
}
