/*
 * Fills list rows for a mixed list of section headers and beer/wine entries, choosing the layout
 * from each item's isSection(). Header rows show a title and a "-count" label and ignore taps.
 * Entry rows show the title, an optional style/ABV line, and one child row per serving size with
 * its price. Each entry row has two tap targets: one opens the detail screen, the other opens the
 * logging screen with place data from shared preferences. Both cast the context to Activity, so
 * the adapter must be built with an Activity.
 */
package com.renberia.SectionClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Adapter.Item;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.activity.BeerDetailActivity;
import com.renberia.activity.LogBeerWineActivity;

import java.util.ArrayList;

public class SectionAdapter extends ArrayAdapter<Item> {

	private Context context;
	private ArrayList<Item> items;
	private LayoutInflater vi;
	/**
	 * Reassigned on every entry row built, so it only ever points at the size container of the
	 * most recently inflated row.
	 */
	LinearLayout linearMain;

	RelativeLayout section_mainlayout;

	/**
	 * Passes 0 as the layout resource because getView inflates its own layouts; the inflater is
	 * fetched once here and reused for every row.
	 */
	public SectionAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is only returned when the item at this position is null; both branches
		// inflate a fresh view and never reuse it.
		View v = convertView;
		final Item item = items.get(position);
		if (item != null) {
			if (item.isSection()) {
				// Any item whose isSection() is true must be a SectionHeader, or this cast throws
				// ClassCastException.
				final SectionHeader header = (SectionHeader) item;
				v = vi.inflate(R.layout.place_sectionheader_listitem, parent, false);
				// Clearing the listeners and long-clickability keeps header rows inert when tapped
				// or held.
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

				final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
				TextView sectioncount = (TextView) v.findViewById(R.id.list_item_section_txtcount);
				// A count of 3 is shown as "-3".
				sectioncount.setText("-" + header.getCount());
				sectionView.setText(header.getTitle());
			} else {
				// Any item whose isSection() is false must be a SectionSubItems2; a
				// SectionSubItems also returns false and would fail this cast.
				SectionSubItems2 entry = (SectionSubItems2) item;

				v = vi.inflate(R.layout.place_sectionsub_listitem, parent, false);

				TextView title = (TextView) v.findViewById(R.id.subsection_title);
				TextView sub_style = (TextView) v.findViewById(R.id.subsection_style);

				section_mainlayout = (RelativeLayout) v.findViewById(R.id.section_mainlayout);
				section_mainlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Looks the item up again at tap time from the captured position rather
						// than using the entry bound above.
						SectionSubItems2 p = (SectionSubItems2) getItem(position);

						Intent i = new Intent(context, BeerDetailActivity.class);

						i.putExtra("beerwine_id", p.getBeer_wineid());
						i.putExtra("beername", p.getTitle());
						// The detail screen gets empty property extras, while the log button fills
						// them from shared preferences.
						i.putExtra("property_id", "");
						i.putExtra("property_name", "");
						i.putExtra("property_address", "");
						// Throws ClassCastException on tap if the adapter was built with a
						// non-Activity context.
						Activity activity = (Activity) context;
						activity.startActivity(i);
						activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

					}
				});
				Button btnlog = (Button) v.findViewById(R.id.btnlog);
				btnlog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SectionSubItems2 p = (SectionSubItems2) getItem(position);

						Intent i = new Intent(context, LogBeerWineActivity.class);
						i.putExtra("beerwine_id", p.getBeer_wineid());
						i.putExtra("beername", p.getTitle());

						// Reads the "shared_key" preferences at tap time, so the latest stored
						// place is sent; a missing key gives "".
						i.putExtra("property_id", RenbeRiaApplication.getSharedPreference("shared_key", Activity.MODE_PRIVATE)
								.getString("place_id", ""));
						i.putExtra("property_name", RenbeRiaApplication.getSharedPreference("shared_key", Activity.MODE_PRIVATE)
								.getString("barname", ""));
						i.putExtra("property_address", RenbeRiaApplication.getSharedPreference("shared_key", Activity.MODE_PRIVATE)
								.getString("baraddress", ""));

						Activity activity = (Activity) context;
						activity.startActivity(i);
						activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
					}
				});
				if (title != null)
					title.setText(entry.getTitle());
				if (sub_style != null) {
					// A missing style arrives as the literal string "null" and hides the line;
					// otherwise style "IPA" with abv "6.5" shows "IPA 6.5% ABV".
					if (!entry.getBeerstyle().equals("null")) {
						sub_style.setText(entry.getBeerstyle() + " " + entry.getAbv() + "% ABV");
						sub_style.setVisibility(View.VISIBLE);
					} else
						sub_style.setVisibility(View.GONE);
				}

				linearMain = (LinearLayout) v.findViewById(R.id.place_sectionsub_linear3);

				// Adds one size row per SizeModel; an empty list leaves the container empty.
				for (int j = 0; j < entry.getSizelist().size(); j++) {
					View to_add = vi.inflate(R.layout.section_sizelistrow, linearMain, false);
					TextView size = (TextView) to_add.findViewById(R.id.subsection_size);
					size.setText(entry.getSizelist().get(j).getSize() + " " + entry.getSizelist().get(j).getUnit());
					TextView unit = (TextView) to_add.findViewById(R.id.subsection_unit);
					unit.setText(entry.getSizelist().get(j).getRenberia_type());
					TextView price = (TextView) to_add.findViewById(R.id.subsection_price);
					// A price of exactly "0" shows the price-not-set text; otherwise currency "$"
					// and price "5" show " for $5".
					if (entry.getSizelist().get(j).getPrice().equalsIgnoreCase("0"))
						price.setText(context.getString(R.string.price_notset));
					else
						price.setText(" for " + entry.getCurrency() + entry.getSizelist().get(j).getPrice());

					linearMain.addView(to_add);
				}
			}
		}
		return v;
	}

}
