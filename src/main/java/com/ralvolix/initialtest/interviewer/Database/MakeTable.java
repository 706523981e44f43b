package com.ralvolix.initialtest.interviewer.Database;

import android.content.Context;

import com.ralvolix.initialtest.interviewer.R;

/**
 * Fills a question table from the interview_questions resource, every question shown, then stores
 * the app version so that the next start with the same version keeps the database.
 */
public class MakeTable {

    public MakeTable(Context context, String tableName, String version) {
        InterviewDatabase db = new InterviewDatabase(context);
        String[] questions = context.getResources().getStringArray(R.array.interview_questions);
        for (int i = 0; i < questions.length; i++) {
            db.addInterviewData(questions[i], "", "yes", String.valueOf(i), tableName);
        }
        db.addVersionData(version, db.getVersionTable());
    }
}
