/*
 * Backs a drop-down of drink search results, showing each DrinkSearchBeerModel's name in a single
 * text row. getView reuses a recycled row when the list hands one back and inflates a new one
 * otherwise. getFilter snapshots the list on its first pass and matches each query
 * case-insensitively against the names in that snapshot. Publishing the result swaps drinks, which
 * getCount, getItem and getView all read.
 */
package com.renberia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renberia.Model.DrinkSearchBeerModel;
import com.renberia.R;

import java.util.ArrayList;

public class SearchBeerWineAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The current, possibly filtered, list; publishResults replaces it.
     */
    ArrayList<DrinkSearchBeerModel> drinks;

    /**
     * Unfiltered copy of drinks taken on the first filter pass and reused afterwards, so items
     * added to drinks later are not searched.
     */
    private ArrayList<DrinkSearchBeerModel> mAlOriginalValues;

    public SearchBeerWineAdapter(Context context, ArrayList<DrinkSearchBeerModel> drinks) {
        this.mContext = context;
        this.drinks = drinks;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Counts the current filtered list, not the snapshot.
        return drinks.size();
    }
    @Override
    public Object getItem(int location) {
        return drinks.get(location);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when filtering moves it.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already holds the layout, so only the title text is reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dropdown_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_droplist);
        DrinkSearchBeerModel item = drinks.get(position);
        // String.valueOf shows a null name as the text "null".
        title.setText(String.valueOf(item.getName()));
        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Replacing drinks changes what getCount, getItem and
                // getView return.
                drinks = (ArrayList<DrinkSearchBeerModel>) results.values;
                // has the filtered values
                // notifies the data with new filtered values
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<DrinkSearchBeerModel> FilteredArrList = new ArrayList<DrinkSearchBeerModel>();

                if (mAlOriginalValues == null) {
                    mAlOriginalValues = new ArrayList<DrinkSearchBeerModel>(drinks); // saves the original data in mAlOriginalValues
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
                    // An empty or null query publishes the snapshot itself, so drinks and
                    // mAlOriginalValues become the same list.
                    results.values = mAlOriginalValues;
                } else {
                    // Lower-cased in the default locale; a name matches when it contains the query
                    // anywhere, so "lag" finds "Dark Lager".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mAlOriginalValues.size(); i++) {
                        DrinkSearchBeerModel dataModel = mAlOriginalValues.get(i);
                        String name = String.valueOf(dataModel.getName());
                        if (name != null && name.toLowerCase().contains(constraint.toString())) {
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
