/*
 * Lists the user's logged drinks as cards and filters them by name or style. onBindViewHolder
 * fills each card from a StoreBeerWineModel, sizes its image once layout is done, loads the logo
 * with Picasso and slides in rows not yet shown; tapping a card opens the drink's detail screen.
 * getFilter searches a copy of the full list taken the first time filtering runs. It then replaces
 * the displayed list with the matches, so getItem and getItemCount follow the filtered list from
 * then on.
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Model.StoreBeerWineModel;
import com.renberia.R;
import com.renberia.activity.BeerDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyDrinksAdapter extends RecyclerView.Adapter<MyDrinksAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    private ArrayList<StoreBeerWineModel> drinkmodel;
    /**
     * Highest position already animated. It starts at -1 so that position 0 animates.
     */
    private int lastPosition = -1;
    /**
     * Full list kept once filtering begins, so each new query searches all drinks rather than the
     * previous result.
     */
    private ArrayList<StoreBeerWineModel> mAlOriginalValues;
    private LayoutInflater inflater;

    public MyDrinksAdapter(Context c, ArrayList<StoreBeerWineModel> drinkmodel) {
        mContext = c;
        this.drinkmodel = drinkmodel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_drinks_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener below captures this model, so a click opens the drink the row showed when
        // it was bound.
        final StoreBeerWineModel model = drinkmodel.get(position);
        // A tap on a drink opens its detail, as a drink row in the search does.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, BeerDetailActivity.class);
                i.putExtra("beerwine_id", model.getRenberia_id());
                i.putExtra("beername", model.getName());
                i.putExtra("property_id", "");
                i.putExtra("property_name", "");
                i.putExtra("property_address", "");
                // mContext must be an Activity, because the next line casts it to set the
                // transition.
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        setAnimation(holder.card_view, position);
        holder.drinks_txttitle.setText(model.getName());
        // For example, style "Stout" with abv "8" reads "Stout 8% ABV".
        holder.drink_txtstyle.setText(model.getStyle_name()+" "+model.getAbv()+"% ABV");
        holder.drinks_txtloggedtime.setText("You Logged it " + model.getLogged_time());
        // The rating arrives as text and is parsed here. Float.parseFloat throws
        // NumberFormatException if the text is not a number.
        holder.drink_ratingBar.setRating(Float.parseFloat(model.getRating()));
        // A non-empty note is shown. An empty note hides the view explicitly, because a recycled
        // card could still show a previous note.
        if (!model.getNote().equalsIgnoreCase("")) {
            holder.drinks_txtfeednote.setVisibility(View.VISIBLE);
            holder.drinks_txtfeednote.setText(model.getNote());
        } else {
            holder.drinks_txtfeednote.setVisibility(View.GONE);
        }


        // Posted so it runs after layout, when image_container has a measured height. The image
        // then becomes a square whose sides both equal that height.
        holder.drinks_img.post(new Runnable() {
            @Override
            public void run() {
                holder.drinks_img.getLayoutParams().height = holder.image_container.getHeight();
                holder.drinks_img.getLayoutParams().width = holder.image_container.getHeight();
                holder.drinks_img.postInvalidate();
            }
        });
        // The same drawable is shown while the logo loads and stays if loading fails.
        Picasso
                .with(mContext)
                .load(model.getLogo_path())
                .error(R.drawable.ic_myfeed)
                .placeholder(R.drawable.ic_myfeed)
                .into(holder.drinks_img);




    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was given, so a null list shows as empty.
        return (drinkmodel != null) ? drinkmodel.size() : 0;
    }

    /**
     * Reads from the displayed list, which is the filtered one once a filter has been applied.
     */
    public Object getItem(int position) {
        return drinkmodel.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Swaps in the result, either the full copy or the new matches, and then redraws
                // every row.
                drinkmodel = (ArrayList<StoreBeerWineModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<StoreBeerWineModel> FilteredArrList = new ArrayList<>();

                // The copy is made only on the first call, from the list shown at that time. Later
                // calls reuse it.
                if (mAlOriginalValues == null) {
                    mAlOriginalValues = new ArrayList<>(drinkmodel);
                }
                // A null or empty query restores every drink from the copy.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mAlOriginalValues.size();
                    results.values = mAlOriginalValues;
                } else {
                    // The query and both fields are lowercased, so "ipa" matches "IPA". A drink
                    // matches if its name or its style contains the query.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mAlOriginalValues.size(); i++) {
                        StoreBeerWineModel dataModel = mAlOriginalValues.get(i);
                        String name = String.valueOf(dataModel.getName());
                        String style = String.valueOf(dataModel.getStyle_name());

                        if (name != null || style != null) {
                            if (name.toLowerCase().contains(constraint.toString())||style.toLowerCase().contains(constraint.toString())) {
                                FilteredArrList.add(dataModel);

                            }
                        }
                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;

                }

                return results;
            }
        };
    }


    private void setAnimation(View viewToAnimate, int position) {
        // Only rows beyond the furthest already animated slide in, so scrolling back does not
        // replay the animation. After rows 0 to 5 have animated, binding row 3 again leaves it
        // still.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            viewToAnimate.bringToFront();
            lastPosition = position;
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView card_view;
        RelativeLayout image_container;
        TextView drinks_txttitle;
        TextView drinks_txtloggedtime;
        TextView drinks_txtfeednote;
        TextView drink_txtstyle;
        RatingBar drink_ratingBar;
        ImageView drinks_img;


        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            image_container = (RelativeLayout) itemView.findViewById(R.id.image_container);
            drinks_txttitle = (TextView) itemView.findViewById(R.id.drinks_txttitle);
            drinks_txtloggedtime = (TextView) itemView.findViewById(R.id.drinks_txtloggedtime);
            drinks_txtfeednote = (TextView) itemView.findViewById(R.id.drinks_txtfeednote);
            drink_txtstyle = (TextView) itemView.findViewById(R.id.drink_txtstyle);
            drink_ratingBar = (RatingBar) itemView.findViewById(R.id.drink_ratingBar);
            drinks_img = (ImageView) itemView.findViewById(R.id.drinks_img);

        }
    }

}
