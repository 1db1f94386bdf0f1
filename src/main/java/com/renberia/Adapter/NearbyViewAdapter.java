/*
 * Feeds a RecyclerView with nearby places. Each GetNearbyModel becomes a card showing its name and
 * type, beer and wine summaries, distance and menu update date, and a null list entry becomes a
 * spinner row. getItemViewType picks the row kind, onCreateViewHolder builds the row, and
 * onBindViewHolder fills it and wires a tap that opens RestaurantDetail. getFilter narrows the
 * list by name or place type, working from a snapshot taken on the first filter pass, and
 * publishing the result swaps the list and refreshes the view. A card slides in when its position
 * is past any position bound before it.
 */
package com.renberia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renberia.Model.GetNearbyModel;
import com.renberia.R;
import com.renberia.activity.RestaurantDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NearbyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Static, so every instance of this adapter reads and replaces this one list; the constructor
     * and publishResults both assign it, and a null entry marks a loading row.
     */
    static ArrayList<GetNearbyModel> nearbymodel;
    /**
     * Holds the most recently formatted update date; only onBindViewHolder writes it.
     */
    private String shortTimeStr="";
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Unfiltered copy of nearbymodel, taken on the first filter pass and reused by every later
     * pass, so entries added to nearbymodel afterwards are not in it.
     */
    private ArrayList<GetNearbyModel> mAlOriginalValues;

    public NearbyViewAdapter(Context context, ArrayList<GetNearbyModel> nearbymodel, RecyclerView my_recycler_view) {
        this.mContext = context;
        this.nearbymodel = nearbymodel;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.nearby_list_item, parent, false);
            viewHolder=new MyViewHolder(view);
        } else {
            // A loading row is a spinner; onBindViewHolder leaves it as it is.
            viewHolder = new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {};
        }
        return viewHolder;
    }

    public Object getItem(int position) {
        return nearbymodel.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row at that position; any other entry is a place.
        return nearbymodel.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are plain ViewHolders and get no binding.
        if (holder instanceof MyViewHolder) {
            // The item is final so the click listener keeps the place bound here; a recycled card
            // gets a new listener on each bind.
            final GetNearbyModel nearby= nearbymodel.get(position);
            MyViewHolder userViewHolder = (MyViewHolder) holder;
            // A tap on a place opens its detail, as the map's info window does.
            userViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the place's name, its type id under property_id and
                    // its address, with the beer and wine extras as empty strings. The context
                    // must be an Activity, because the tap casts it to one to set the slide
                    // transition.
                    Intent i = new Intent(mContext, RestaurantDetail.class);
                    i.putExtra("property_name", nearby.getName());
                    i.putExtra("property_id", nearby.getProperty_type_id());
                    i.putExtra("property_address", nearby.getAddress());
                    i.putExtra("beerwine_id", "");
                    i.putExtra("beername", "");
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            });
            try {
                setAnimation(userViewHolder.card_view,position);
                // The title joins the name and place type with a hyphen.
                userViewHolder.txt_maintitle.setText(nearby.getName() + "-" + nearby.getPlace_type());
                // A non-empty count string is shown without its last two characters, so "IPA,
                // Stout, " shows "IPA, Stout"; an empty one hides the line.
                if (!nearby.getCount_data().equalsIgnoreCase("")) {
                    userViewHolder.tab_subtitlefeatured.setVisibility(View.VISIBLE);
                    userViewHolder.tab_subtitlefeatured.setText(nearby.getCount_data().substring(0, nearby.getCount_data().length() - 2));
                } else {
                    userViewHolder.tab_subtitlefeatured.setVisibility(View.GONE);
                    userViewHolder.tab_subtitlefeatured.setText(nearby.getCount_data());
                }
                // The wine line follows the same rule as the beer line above.
                if (!nearby.getCount_data_wine().equalsIgnoreCase("")) {
                    userViewHolder.tab_subtitlefeatured_wine.setVisibility(View.VISIBLE);
                    userViewHolder.tab_subtitlefeatured_wine.setText(nearby.getCount_data_wine().substring(0, nearby.getCount_data_wine().length() - 2));
                } else {
                    userViewHolder.tab_subtitlefeatured_wine.setVisibility(View.GONE);
                    userViewHolder.tab_subtitlefeatured_wine.setText(nearby.getCount_data_wine());
                }
                // An empty miles value shows no distance. Otherwise the value is rounded to two
                // places in the default locale, so "3.14159" shows "3.14 miles away". It comes
                // after the counts, so a value that is not a number leaves only the distance empty.
                userViewHolder.txtmiles.setText("");
                if (!nearby.getMiles().equalsIgnoreCase("")) {
                    userViewHolder.txtmiles.setText(String.format("%.2f", Double.parseDouble(nearby.getMiles())) + " miles away");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                // The stored timestamp is reformatted to month-day-year and its time part is
                // dropped. An empty or unparsable value shows no date.
                userViewHolder.txtupdateddate.setText("");
                if (!nearby.getMenu_updated_date().equalsIgnoreCase("")) {
                    Date date = df.parse(nearby.getMenu_updated_date());
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                    shortTimeStr = sdf.format(date);
                    userViewHolder.txtupdateddate.setText("Updated: " + shortTimeStr);
                }
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return (nearbymodel != null) ? nearbymodel.size() : 0;
    }

    /**
     * Slides a card in only when its position is past every position animated before. Binding
     * positions 0, 1 and 2 animates each of them, and binding 1 again afterwards does not, so
     * scrolling back up shows no animation.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            // Raises the card above its siblings so the sliding card draws over its neighbours.
            viewToAnimate.bringToFront();
            lastPosition = position;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtmiles,txtupdateddate,tab_subtitleontap,tab_subtitlefeatured,tab_subtitlecask,tab_subtitlecans,tab_subtitlebottles,tab_subtitlekegs,tab_subtitleondesk,tab_subtitleonhouse,tab_subtitlefeatured_wine,tab_subtitlegrowlers,txt_maintitle;
        CardView card_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=(CardView)itemView.findViewById(R.id.card_view);
            txtmiles=(TextView)itemView.findViewById(R.id.txtmiles);
            txtupdateddate=(TextView)itemView.findViewById(R.id.txtupdateddate);
            //Beer Title
            tab_subtitlefeatured=(TextView)itemView.findViewById(R.id.tab_subtitlefeatured);
            txt_maintitle=(TextView)itemView.findViewById(R.id.txt_maintitle);

          //Wine Title
            tab_subtitlefeatured_wine=(TextView)itemView.findViewById(R.id.tab_subtitlefeatured_wine);

        }
    }
    @Override
    public Filter getFilter() {

        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread; replacing the static list changes what every instance of
                // this adapter shows.
                nearbymodel = (ArrayList<GetNearbyModel>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<GetNearbyModel> FilteredArrList = new ArrayList<GetNearbyModel>();

                if (mAlOriginalValues == null) {
                    mAlOriginalValues = new ArrayList<GetNearbyModel>(nearbymodel); // saves the original data in mAlOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mAlOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mAlOriginalValues.size();
                    // An empty or null query returns the snapshot itself, not a copy, so
                    // publishing it makes nearbymodel and mAlOriginalValues the same list.
                    results.values = mAlOriginalValues;
                } else {
                    // Lower-cased in the default locale so matching ignores case: "ale" finds
                    // "Pale Ale".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mAlOriginalValues.size(); i++) {
                        GetNearbyModel dataModel = mAlOriginalValues.get(i);
                        // A loading row has no name or type to match.
                        if (dataModel == null) continue;
                        String name = String.valueOf(dataModel.getName());
                        String placetype= String.valueOf(dataModel.getPlace_type());
                        // An entry matches when either its name or its place type contains the
                        // query.
                        if (name != null && name.toLowerCase().contains(constraint.toString())|| placetype.toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(dataModel);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
