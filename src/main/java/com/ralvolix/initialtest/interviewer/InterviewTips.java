package com.ralvolix.initialtest.interviewer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Introduction screen: what the app does, how to use it, and tips for the initial interview.
 */
public class InterviewTips extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_tips);
    }
}
