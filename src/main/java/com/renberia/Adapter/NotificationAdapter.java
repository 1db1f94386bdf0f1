/*
 * Shows specials in a RecyclerView, one card for each SpecialListModel with its message, name and
 * update date. onCreateViewHolder inflates a row and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views, reformats the date and slides the card in when its
 * position is past any bound before.
 */
package com.renberia.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renberia.Model.SpecialListModel;
import com.renberia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<SpecialListModel> mDataset;
    private LayoutInflater inflater;
    /**
     * Holds the most recently formatted date; only onBindViewHolder writes it.
     */
    private String shortTimeStr="";
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;

    public NotificationAdapter(Context context, ArrayList<SpecialListModel> mDataset) {
        mContext = context;
        // The list is kept as passed, not copied, so changes to it show after a notify call.
        this.mDataset = mDataset;
    }

    @Override
    public  MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_listitem_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SpecialListModel special = mDataset.get(position);
        setAnimation(holder.card_view,position);
        // The special's message goes in the title line and the place name in the main title.
        holder.special_title_list.setText(special.getSpecial_message());
        holder.special_maintitle.setText(special.getName());
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // The timestamp is read as "yyyy-MM-dd HH:mm:ss" and shown as month-day-year without
            // the time. An empty or unparsable value shows no date.
            holder.special_subtitle_list.setText("");
            if (!special.getUpdated_date().equalsIgnoreCase("")) {
                Date date = df.parse(special.getUpdated_date());
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                shortTimeStr = sdf.format(date);
                holder.special_subtitle_list.setText("Updated: " + shortTimeStr);
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only a position beyond the last animated one starts the slide, so binding 0, 1, 2 and then 1
     * again animates three times and scrolling back shows none.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            viewToAnimate.bringToFront();
            lastPosition = position;
        }
    }
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as empty, so the list shows no rows.
        return (mDataset != null) ? mDataset.size() : 0;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView special_title_list,special_maintitle,special_subtitle_list;
        CardView card_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=(CardView)itemView.findViewById(R.id.card_view);
            special_title_list=(TextView)itemView.findViewById(R.id.special_title_list);
            special_subtitle_list=(TextView)itemView.findViewById(R.id.special_subtitle_list);
            special_maintitle=(TextView)itemView.findViewById(R.id.special_maintitle);

        }
    }
}
