/*
 * Tests reach StartInterview through the dashboard's second tile, then call the speech engine's
 * init listener with SUCCESS so the screen sees a ready engine. The private recorder is read by
 * reflection to check its output file and state. Each question is checked on screen, in the text
 * last spoken and in the number label. Saving is checked in the interviewhistory table and in the
 * intent that opens PlayInterview.
 */
package com.ralvolix.initialtest.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralvolix.initialtest.interviewer.Database.ReadDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The interview: questions spoken while the answers are recorded, and saving the session. */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {

    /**
     * The question bank in resource order; the index ranges below choose which questions may
     * appear at each step.
     */
    private final List<String> bank = Arrays.asList(Screens.app().getResources().getStringArray(R.array.interview_questions));

    /** Opens StartInterview from the dashboard's tile, with the speech engine ready. */
    static StartInterview openInterview() throws Exception {
        StartInterview screen = Screens.open(StartInterview.class, Screens.clickTile(Screens.startApp(), 1));
        // US must be listed as available before onInit is called, so a language check made during
        // init finds it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return screen;
    }

    private static ShadowMediaRecorder recorder(StartInterview screen) throws Exception {
        // mRecorder is private, so it is read by reflection; its shadow exposes the output path
        // and the recorder state.
        Field field = StartInterview.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        return shadowOf((MediaRecorder) field.get(screen));
    }

    static String recording(int k) {
        // Recordings go to a hidden folder on external storage, with file names built from the
        // interview number k.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.InitialTestRec/Interview " + k + ".3gp";
    }

    /**
     * The question must be one of from, must be the last text spoken, and the label must show the
     * number after "Question No :" and two spaces.
     */
    private void assertQuestion(StartInterview screen, List<String> from, String number) {
        String question = ((TextView) screen.findViewById(R.id.interviewQ)).getText().toString();
        assertTrue(question, from.contains(question));
        assertEquals(question, shadowOf(screen.tts).getLastSpokenText());
        assertEquals("Question No :  " + number, ((TextView) screen.findViewById(R.id.qno)).getText().toString());
    }

    @Test
    public void startRecordsAndSpeaksThenNextGivesQuestionsUntilOver() throws Exception {
        StartInterview screen = openInterview();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The engine is still speaking 5 s after the tap: the screen must not wait for it.
        long speechEnd = System.nanoTime() + 5_000_000_000L;
        // isSpeaking compares System.nanoTime with speechEnd, so it stays true for five wall-clock
        // seconds, whatever the main looper's clock does.
        screen.tts = new TextToSpeech(screen, screen) {
            @Override
            public boolean isSpeaking() {
                return System.nanoTime() < speechEnd;
            }
        };
        long clickTime = SystemClock.elapsedRealtime();
        Screens.tap(screen, R.id.startButton);
        assertTrue(screen.tts.isSpeaking());
        assertEquals(recording(1), recorder(screen).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder(screen).getState());
        // The chronometer's base is taken at or after the tap, so the clock counts from the start
        // press.
        assertTrue(((Chronometer) screen.findViewById(R.id.chronometer)).getBase() >= clickTime);
        // The first question is bank[0], labelled 0.
        assertQuestion(screen, bank.subList(0, 1), "0");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stopButton).getVisibility());

        View next = screen.findViewById(R.id.nextButton);
        // Presses 1 to 3 must give bank[1] to bank[3] in order. From press 4 on, the question can
        // be any of bank[4] through bank[100], because subList's end is exclusive. For example,
        // press 2 shows bank[2] with label 2.
        for (int press = 1; press <= 19; press++) {
            next.performClick();
            assertQuestion(screen, press < 4 ? bank.subList(press, press + 1) : bank.subList(4, 101), String.valueOf(press));
        }
        // A 20th press shows the over toast and leaves question 19 on screen, so one interview has
        // 20 questions, numbered 0 to 19.
        next.performClick();
        Screens.assertToast(" Your Interview is Over)");
        assertQuestion(screen, bank.subList(4, 101), "19");
    }

    @Test
    public void saveStoresTheInterviewAndPlaysItAndTheNextOneIsNumberTwo() throws Exception {
        StartInterview screen = openInterview();
        Screens.tap(screen, R.id.startButton);
        ShadowMediaRecorder recorder = recorder(screen);
        // Stop opens the save dialog. Yes must release the recorder and add one history row with
        // the label, the path and a non-empty index. It must then open PlayInterview with the
        // label and path in the ioq and ios extras.
        Screens.tap(screen, R.id.stopButton);
        Screens.press("Save Interview", DialogInterface.BUTTON_POSITIVE);

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        ReadDataBase history = new ReadDataBase(Screens.app(), "interviewhistory");
        assertEquals(Collections.singletonList("Interview 1"), history.getQ());
        assertEquals(Collections.singletonList(recording(1)), history.getS());
        assertTrue(!history.getIndex().get(0).isEmpty());
        Intent play = Screens.nextStarted();
        assertEquals(PlayInterview.class.getName(), play.getComponent().getClassName());
        assertEquals("Interview 1", play.getStringExtra("ioq"));
        assertEquals(recording(1), play.getStringExtra("ios"));

        // The system pauses the screen and, later, the app's process ends.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        // The next recording is expected to be Interview 2 even with k set back to 1.
        StartInterview.k = 1;
        screen = openInterview();
        Screens.tap(screen, R.id.startButton);
        assertEquals(recording(2), recorder(screen).getOutputPath());

        // No opens the dashboard and saves nothing.
        Screens.tap(screen, R.id.stopButton);
        Screens.press("Save Interview", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainDashBoardActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Declining leaves the history with only the one earlier saved row.
        assertEquals(1, new ReadDataBase(Screens.app(), "interviewhistory").getQ().size());
    }

    @Test
    public void backAsksToQuitAndYesOpensTheDashboard() throws Exception {
        StartInterview screen = openInterview();
        screen.onBackPressed();
        // Yes on the quit dialog opens the dashboard and finishes the interview screen.
        Screens.press("Interview Quit", DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainDashBoardActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
