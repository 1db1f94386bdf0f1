/*
 * Shows a feed of updates saying that a place now has a drink, with one card per FeedResponse.
 * Each bound card gets an HTML title, the update time, a square logo loaded with Picasso, and a
 * slide-in animation the first time its position appears. Tapping the logo opens the original
 * image full screen, and tapping the card's linear layout opens the place's detail screen. Both
 * clicks cast the context to Activity to set the transition animation.
 */
package com.renberia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Model.FeedResponse;
import com.renberia.R;
import com.renberia.activity.RestaurantDetail;
import com.renberia.activity.ViewImageAct;
import com.renberia.utills.AppLog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyfeddViewAdapter extends RecyclerView.Adapter<MyfeddViewAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<FeedResponse> mDataset;
    /**
     * Highest position already animated. It starts at -1 so that position 0 animates.
     */
    private int lastPosition = -1;

    public MyfeddViewAdapter(Context c, ArrayList<FeedResponse> myDataset) {
        mContext = c;
        mDataset = myDataset;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.feed_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listeners below capture this entry, so each click uses the data the row showed when
        // it was bound.
        final FeedResponse res = mDataset.get(position);

        setAnimation(holder.card_view, position);

        // The place and drink names are wrapped in b tags, and Html.fromHtml turns those into bold
        // text. For example, place "Corner Bar", drink "Pale Ale", availability "bottles" and type
        // "beer" read "Corner Bar now has Pale Ale bottles of beer".
        String sourceString = "<b>" + res.getPlace_name()+ "</b>   now has <b>" + res.getRenberia_name()+ "</b>  "+res.getAvailable_in_type()+" of "+res.getRenberia_type();
        holder.feed_title_lists.setText(Html.fromHtml(sourceString));

        holder.feed_subtitle_lists.setText(res.getUpdated_at());
        // Posted so it runs after layout, when image_container has a measured height. The image
        // then becomes a square whose sides both equal that height.
        holder.feed_list_image.post(new Runnable() {
            @Override
            public void run() {
                holder.feed_list_image.getLayoutParams().height = holder.image_container.getHeight();
                holder.feed_list_image.getLayoutParams().width = holder.image_container.getHeight();
                holder.feed_list_image.postInvalidate();
            }
        });

        // The card shows the thumbnail, and the same drawable appears while loading and if loading
        // fails.
        Picasso
                .with(mContext)
                .load(res.getLogo_thumb())
                .error(R.drawable.ic_myfeed)
                .placeholder(R.drawable.ic_myfeed)
                .into(holder.feed_list_image);


        holder.feed_list_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-size image opens only when the original logo path is neither null nor
                // empty; otherwise the tap does nothing.
                String image=res.getLogo_original();
                AppLog.e("thumbimage", ">>>Feed" + res.getLogo_thumb());
                AppLog.e("original", ">>>Feed" + res.getLogo_original());
                if (image != null && !image.equalsIgnoreCase("")) {
                    Intent i = new Intent(mContext, ViewImageAct.class);
                    i.putExtra("image", image);
                    (((Activity) mContext)).startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

         holder.feedlinearview.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Opens the place by id and name. The address and drink extras are passed empty,
                 // following the same five-extra layout used wherever RestaurantDetail is started.
                 Intent i = new Intent(mContext, RestaurantDetail.class);
                 i.putExtra("property_name", res.getPlace_name());
                 i.putExtra("property_id", res.getUser_property_id());
                 i.putExtra("property_address", "");
                 i.putExtra("beerwine_id", "");
                 i.putExtra("beername", "");
                 (((Activity) mContext)).startActivity(i);
                 ((Activity) mContext).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
             }
         });



    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only rows beyond the furthest already animated slide in, so scrolling back does not
        // replay the animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            viewToAnimate.bringToFront();
            lastPosition = position;
        }
    }

    public Object getItem(int position) {
        return  mDataset.get(position) ;
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was given, so a null list shows as empty.
        return (mDataset != null) ? mDataset.size() : 0;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        RelativeLayout image_container;
        TextView feed_title_lists;
        TextView feed_subtitle_lists;
        ImageView feed_list_image;
        LinearLayout feedlinearview;
        CoordinatorLayout coordinatorLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            image_container = (RelativeLayout) itemView.findViewById(R.id.image_container);
            feed_title_lists = (TextView) itemView.findViewById(R.id.feed_title_list);
            feed_subtitle_lists = (TextView) itemView.findViewById(R.id.feed_subtitle_list);
            feed_list_image = (ImageView) itemView.findViewById(R.id.feed_list_image);
            feedlinearview = (LinearLayout) itemView.findViewById(R.id.feedlinearview);
            coordinatorLayout = (CoordinatorLayout) itemView.findViewById(R.id.coordinatorLayout);
        }
    }




}
