/*
 * Fills a list of places that carry a drink, one row per place, each inflated fresh from
 * placeswithbeer_listitem. getView reads one NearestPlacewithBeer and writes several things into
 * the row: its name and type, its distance, its menu update date, the last availability note, and
 * one sub-row per available size. The instance fields model, final_logdata, name, available,
 * logtime and has_data are scratch space shared by every getView call, so each call's values hold
 * only until the next call overwrites them.
 */
package com.renberia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberia.Model.NearestPlacewithBeer;
import com.renberia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BeerDetailListAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference. getCount treats null as empty, but getItem and
     * getView index into it directly.
     */
    ArrayList<NearestPlacewithBeer> places;
    private Context mContext;
    private LayoutInflater inflater;
    NearestPlacewithBeer model;

    /**
     * These hold the views of the row built last and are overwritten on each getView call.
     */
    TextView placesbeer_placename, placesbeer_time, placesbeer_txtmiles, placesbeer_updateddate;
    LinearLayout linearMain;


    String available = "";
    String name = "";
    String logtime = "";
    String final_logdata = "";
    boolean has_data = false;

    public BeerDetailListAdapter(Context mContext, ArrayList<NearestPlacewithBeer> places) {
        this.mContext = mContext;
        this.places = places;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return places != null ? places.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position and changes when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        model = places.get(position);

        // a fresh row is inflated every time, so the size rows below never pile up
        View v = inflater.inflate(R.layout.placeswithbeer_listitem, parent, false);

        placesbeer_placename = (TextView) v.findViewById(R.id.placesbeer_placename);
        placesbeer_time = (TextView) v.findViewById(R.id.placesbeer_time);
        placesbeer_txtmiles = (TextView) v.findViewById(R.id.placesbeer_txtmiles);
        placesbeer_updateddate = (TextView) v.findViewById(R.id.placesbeer_updateddate);
        linearMain = (LinearLayout) v.findViewById(R.id.place_sectionsub_linear3);


        placesbeer_placename.setText(model.getName() + "-" + model.getType());

        // Miles arrive as text and must parse as a double. They are shown to two decimals in the
        // default locale, e.g. "1.5" becomes "1.50 miles away".
        placesbeer_txtmiles.setText(String.format("%.2f", Double.parseDouble(model.getMiles())) + " miles away");

        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // An empty update date skips parsing and leaves the layout's text. A date that does
            // not start in yyyy-MM-dd HH:mm:ss form is caught below and also leaves the text
            // unchanged.
            if (!model.getMenu_updated_date().equalsIgnoreCase("")) {
                Date date = df.parse(model.getMenu_updated_date());
                // Only the day part is kept, reordered to month-day-year.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                String shortTimeStr = sdf.format(date);

                placesbeer_updateddate.setText("Updated: " + shortTimeStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // These are reset here because the fields survive from the previous row. Without the
        // reset, a row with no log note would reuse the last row's text and show it.
        final_logdata = "";
        name = "";
        available = "";
        logtime = "";

        //setting up the place's last log note

        if (!model.getPlacelastlog_name().equalsIgnoreCase("") || !model.getPlacelastlog_logtime().equalsIgnoreCase("")) {
            // This branch is entered when either the name or the time is set, but only the name is
            // copied. With only a time set, final_logdata stays empty and the note is hidden
            // below.
            name = model.getPlacelastlog_name();
            final_logdata = name;
        }

        if (!final_logdata.equalsIgnoreCase("")) {
            // Any value other than "N", empty included, is worded as available. E.g. a name, "N"
            // and a time give "<name> said it's not available <time>".
            if (model.getPlacelastlog_available().equalsIgnoreCase("N")) {
                available = " said it's not available ";
            } else {
                available = " said it's available ";
            }
            if (!model.getPlacelastlog_logtime().equalsIgnoreCase("")) {
                logtime = model.getPlacelastlog_logtime();
            }

            final_logdata = name + available + logtime;
            has_data = true;
        } else {
            has_data = false;
        }

        // GONE is used so the hidden note takes no space in the row.
        if (has_data) {
            placesbeer_time.setVisibility(View.VISIBLE);
            placesbeer_time.setText(final_logdata);
        } else {
            placesbeer_time.setVisibility(View.GONE);
        }


        // Each available size adds one sub-row to linearMain in list order. An empty size list
        // leaves that section empty.
        for (int j = 0; j < model.getAvailSizes().size(); j++) {
            View sizeRow = inflater.inflate(R.layout.section_sizelistrow, linearMain, false);
            TextView size = (TextView) sizeRow.findViewById(R.id.subsection_size);
            size.setText(model.getAvailSizes().get(j).getSize() + " " + model.getAvailSizes().get(j).getSymbol());


            TextView unit = (TextView) sizeRow.findViewById(R.id.subsection_unit);
            unit.setText(model.getAvailSizes().get(j).getType_name());

            TextView price = (TextView) sizeRow.findViewById(R.id.subsection_price);
            // Only the text "0" shows the not-set string. Any other price is prefixed with its
            // currency, e.g. "$" and "4.50" read " for $4.50".
            if (model.getAvailSizes().get(j).getPrice().equalsIgnoreCase("0")) {
                price.setText(mContext.getString(R.string.price_notset));
            } else {
                price.setText(" for " + model.getAvailSizes().get(j).getCurrency() + model.getAvailSizes().get(j).getPrice());
            }


            linearMain.addView(sizeRow);
        }


        return v;
    }

}
