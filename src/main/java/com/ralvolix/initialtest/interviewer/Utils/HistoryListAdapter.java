/*
 * Shows a list of strings in the historylist layout, one per row, and each row has a play button
 * and a delete button. Clicks on these buttons go to the listener set through
 * setCustomButtonListner, along with the row's position and text. If no listener is set, a click
 * does nothing. A ViewHolder stored as the view's tag lets recycled rows skip looking up their
 * views again.
 */
package com.ralvolix.initialtest.interviewer.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralvolix.initialtest.interviewer.R;

import java.util.ArrayList;

public class HistoryListAdapter extends ArrayAdapter<String> {


    private ArrayList<String> data = new ArrayList<String>();
    private Context context;


    customButtonListener customListner;

    public interface customButtonListener {
        public void onPlayButtonClickListner(int position, String value);
        public void onDeleteButtonClickListner(int position, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public HistoryListAdapter(Context context, ArrayList<String > dataItem) {
        super(context, R.layout.historylist, dataItem);
        // Keeps the caller's list, which the ArrayAdapter superclass also holds and getItem reads
        // from.
        this.data = dataItem;
        this.context = context;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // three views are looked up once, while a recycled row gets its holder back from the tag.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.historylist, null);
            viewHolder = new ViewHolder();

            viewHolder.text = convertView.findViewById(R.id.interviewname);
            viewHolder.playbutton = convertView.findViewById(R.id.playbtn);
            viewHolder.deletebutton = convertView.findViewById(R.id.deletebtn);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final String temp = getItem(position);

        viewHolder.text.setText(temp);

        // Listeners are set again on every bind because a recycled view may have shown another
        // position, and the captured final position and temp make each click report the row shown
        // now.
        viewHolder.playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customListner != null) {
                    customListner.onPlayButtonClickListner(position,temp);
                }
            }
        });

        viewHolder.deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customListner != null) {
                    customListner.onDeleteButtonClickListner(position,temp);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        TextView text;
        Button playbutton,deletebutton;

    }
}
