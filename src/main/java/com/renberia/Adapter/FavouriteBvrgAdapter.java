/*
 * Lists favourite drinks as cards that slide in when bound at a position beyond any animated
 * before, and that open the drink's detail screen when tapped. The adapter shows drinkmodel and
 * filters through getFilter. The first filter run copies the current list into mAlOriginalValues,
 * and every later run searches that copy by name or style. publishResults then swaps drinkmodel
 * for the result and refreshes. An empty or null query restores the full copy.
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
import android.widget.TextView;

import com.renberia.Model.StoreBeerWineModel;
import com.renberia.R;
import com.renberia.activity.BeerDetailActivity;

import java.util.ArrayList;

public class FavouriteBvrgAdapter extends RecyclerView.Adapter<FavouriteBvrgAdapter.MyViewHolder> implements Filterable {


    /**
     * This is the highest position animated so far. It starts at -1 so row 0 animates.
     */
    private int lastPosition = -1;
    private ArrayList<StoreBeerWineModel> drinkmodel;
    /**
     * Null until the first filter run, then fixed. Items added later to the list passed in are not
     * searched.
     */
    private ArrayList<StoreBeerWineModel> mAlOriginalValues;

    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView beerwine_title, beerwine_style, beerwine_updated_on;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            card_view = (CardView) view.findViewById(R.id.card_view);
            beerwine_style = (TextView) view.findViewById(R.id.beerwine_style);
            beerwine_title = (TextView) view.findViewById(R.id.beerwine_title);
            beerwine_updated_on = (TextView) view.findViewById(R.id.beerwine_updated_on);
        }

    }

    public FavouriteBvrgAdapter(Context context, ArrayList<StoreBeerWineModel> drinkmodel) {
        mContext = context;
        this.drinkmodel = drinkmodel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fav_bvrg_listitem, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoreBeerWineModel model = drinkmodel.get(position);
        // A tap on a drink opens its detail, as a drink row in the search does.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, BeerDetailActivity.class);
                // The property extras are always sent as empty strings from this list.
                i.putExtra("beerwine_id", model.getRenberia_id());
                i.putExtra("beername", model.getName());
                i.putExtra("property_id", "");
                i.putExtra("property_name", "");
                i.putExtra("property_address", "");
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        setAnimation(holder.card_view, position);

        holder.beerwine_title.setText(model.getName());
        // E.g. style "Stout" and ABV "5.2" read "Stout 5.2% ABV".
        holder.beerwine_style.setText(model.getStyle_name() + " " + model.getAbv() + "% ABV");
        holder.beerwine_updated_on.setText("Updated  " + model.getLogged_time());
    }

    public Object getItem(int position) {
        return drinkmodel.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, while getItem and onBindViewHolder index into it directly.
        return drinkmodel != null ? drinkmodel.size() : 0;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // lastPosition only grows, so scrolling back up or rebinding a seen row does not
            // animate. E.g. after rows 0 to 5 have shown, lastPosition is 5 and only row 6 or
            // beyond slides in.
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            // This keeps the sliding card drawn above its neighbours while it moves in.
            viewToAnimate.bringToFront();
            lastPosition = position;
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list reference is replaced rather than its contents, so the list passed to
                // the constructor keeps all its items.
                drinkmodel = (ArrayList<StoreBeerWineModel>) results.values; // has the filtered values
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) { // performs the filtering on the filter list

                FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values

                // A fresh list is built on each run, so earlier results are not reused.
                ArrayList<StoreBeerWineModel> FilteredArrList = new ArrayList<StoreBeerWineModel>();

                if (mAlOriginalValues == null) {
                    // The copy is taken once, so later runs always start from the full list even
                    // after earlier filtering has narrowed drinkmodel.
                    mAlOriginalValues = new ArrayList<StoreBeerWineModel>(drinkmodel); // saves the original data in mAlOriginalValues
                }

                // When the search text is empty, the original list is returned

                if (constraint == null || constraint.length() == 0) {

                    results.values = mAlOriginalValues;
                    results.count = mAlOriginalValues.size();
                } else {
                    // The query is lowercased with the default locale, as are the names and styles
                    // below, so matching ignores case. E.g. "ipa" matches style "American IPA".
                    constraint = constraint.toString().toLowerCase();

                    // The copy is scanned in order, so matches keep their original order.
                    for (int i = 0; i < mAlOriginalValues.size(); i++) {
                        StoreBeerWineModel dataModel = mAlOriginalValues.get(i);

                        String nameText = String.valueOf(dataModel.getName());
                        String style = String.valueOf(dataModel.getStyle_name());
                        if (nameText != null || style != null) {
                            if (nameText.toLowerCase().contains(constraint.toString()) || style.toLowerCase().contains(constraint.toString())) {
                                // keeps the items whose name or style contains the search text
                                FilteredArrList.add(dataModel);
                            }
                        }

                    }
                    // the count here holds the size of the filtered list
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList; // values holds the filtered items
                }
                return results;
            }
        };
    }
}
