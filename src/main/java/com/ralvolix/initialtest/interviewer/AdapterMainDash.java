/*
 * Supplies a RecyclerView with four fixed menu tiles. Each tile is inflated from a layout and
 * given a minimum size of half the parent's measured width and height, so a two-column grid of two
 * rows fills the parent. The bound position is stored as each tile's tag. One shared click handler
 * passes the tapped view to the registered listener, which reads that tag to choose what to open.
 */
package com.ralvolix.initialtest.interviewer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainDash extends RecyclerView.Adapter<AdapterMainDash.ViewHolder> implements View.OnClickListener {

    /**
     * Set through setClickListener. onClick calls it directly, so it has to be set before the
     * first tap.
     */
    public OnItemClickListener clickListener;
    private Context context;
    private int nOpenTodos;
    /**
     * The insertion order fixes positions 0 to 3. MainDashBoardActivity.onItemClick maps those
     * positions to screens, so reordering these entries changes which screen each tile opens.
     */
    public List<String> itensMenu = new ArrayList<String>();

    // CONSTRUTOR
    public AdapterMainDash(Context context) {
        this.context = context;

        itensMenu.add("Introduction");
        itensMenu.add("Start Interview");
        itensMenu.add("Interview History");
        itensMenu.add("ISSB Interviewer");
    }

    //Interface
    public  interface  OnItemClickListener {
        void onItemClick(View view);
    }

    //Método callback do click

    public void setClickListener (OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public AdapterMainDash.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_dashboard_layout, parent, false);
        // The adapter itself handles clicks for every tile view and forwards them to
        // clickListener.
        v.setOnClickListener(this);
        // Uses the parent's size as measured at creation time. For example, a 1080×1600 parent
        // gives each tile a minimum of 540×800. If the parent has not been measured yet, both
        // values are 0 and no minimum applies.
        int height = parent.getMeasuredHeight()/2;
        int width = (parent.getMeasuredWidth()/2);
        v.setMinimumHeight(height);
        v.setMinimumWidth(width);
        AdapterMainDash.ViewHolder viewHolder = new AdapterMainDash.ViewHolder(v);
        // The inner LinearLayout gets the same minimum, so the visible tile area and the root view
        // stay the same size.
        viewHolder.layout.setMinimumHeight(height);
        viewHolder.layout.setMinimumWidth(width);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterMainDash.ViewHolder holder, int position) {
        String item = itensMenu.get(position);
        holder.txt.setText(item);
        // The position is stored as a boxed Integer, which MainDashBoardActivity.onItemClick casts
        // back to pick a case.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itensMenu.size();
    }

    @Override
    public void onClick(View v) {
        clickListener.onItemClick(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.itemMenu);
            txt = itemView.findViewById(R.id.titleMenu);
        }
    }
}
