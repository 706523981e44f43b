/*
 * The first start is expected to copy the question bank into table io in resource order and to
 * store the package's versionName in dbV. Later starts compare that stored version and either keep
 * io or rebuild it. Both tables are read back through ReadDataBase and InterviewDatabase on the
 * same application context that the activities use.
 */
package com.ralvolix.initialtest.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvolix.initialtest.interviewer.Database.InterviewDatabase;
import com.ralvolix.initialtest.interviewer.Database.ReadDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The first start's question bank and the version check that keeps or rebuilds the database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private List<String> bank() {
        return Arrays.asList(app.getResources().getStringArray(R.array.interview_questions));
    }

    private String versionName() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    @Test
    public void firstStartStoresEveryQuestionShownAndTheVersion() throws Exception {
        Screens.startApp();
        assertEquals(bank(), new ReadDataBase(app, "io").getQ());
        assertEquals(versionName(), new InterviewDatabase(app).getVersionDb("dbV"));
    }

    @Test
    public void sameVersionKeepsTheDatabaseAndAnotherRebuildsIt() throws Exception {
        Screens.startApp();
        InterviewDatabase db = new InterviewDatabase(app);
        // A row added between starts must survive a restart with the same version.
        db.addData("Added between starts", "", "yes", "x", "io");
        Screens.startApp();
        assertTrue(new ReadDataBase(app, "io").getQ().contains("Added between starts"));

        // Storing a version other than the app's forces the next start to rebuild. After that, io
        // holds exactly the bank again, without the added row, and dbV holds the current version.
        new InterviewDatabase(app).getWritableDatabase().execSQL("UPDATE dbV SET version = ?", new Object[]{"0.9"});
        Screens.startApp();
        assertEquals(bank(), new ReadDataBase(app, "io").getQ());
        assertEquals(versionName(), new InterviewDatabase(app).getVersionDb("dbV"));
    }
}
