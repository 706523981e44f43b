/*
 * Loads the question, sol and qset columns of a table's rows whose show is yes into three lists at
 * construction, using a separate query for each column, and returns the stored lists through
 * getters without querying again.
 */
package com.ralvolix.initialtest.interviewer.Database;

import android.content.Context;

import java.util.ArrayList;

public class ReadDataBase {

    ArrayList<String> q;
    ArrayList<String> s;
    ArrayList<String> index;

    public ReadDataBase(Context context,String TableName){
        InterviewDatabase db = new InterviewDatabase(context);

        q = (ArrayList<String>) db.getData(TableName,"question").clone();
        s = (ArrayList<String>) db.getData(TableName,"sol").clone();
        index=(ArrayList<String>) db.getData(TableName,"qset").clone();

    }

    public  ArrayList<String> getQ(){
        return q;
    }

    public  ArrayList<String> getS(){
        return s;

    }

    public  ArrayList<String> getIndex(){
        return index;
    }
}
