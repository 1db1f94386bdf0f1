/*
 * Builds the rows of a sectioned list of logged drinks: header rows show a title and count, and
 * drink rows show style, ABV, who logged it and when, a rating bar and a rating label. Tapping a
 * drink row opens BeerDetailActivity, and its log button opens LogBeerWineActivity. Both pass the
 * drink id and name plus the place id, name and address read from "shared_key" preferences. The
 * context must be an Activity, because both click handlers cast it to start the next screen.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Adapter.Item;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.activity.BeerDetailActivity;
import com.renberia.activity.LogBeerWineActivity;

import java.util.ArrayList;

public class LoggedSectionAdapter extends ArrayAdapter<Item> {

	private Context context;
	private ArrayList<Item> items;
	private LayoutInflater vi;
	RelativeLayout section_mainlayout;

	public LoggedSectionAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both branches replace convertView with a freshly inflated layout; convertView is
		// returned as it came only when the item is null.
		View v = convertView;
		Item item = items.get(position);
		if (item != null) {
			if (item.isSection()) {
				SectionHeader header = (SectionHeader) item;
				v = vi.inflate(R.layout.place_sectionheader_listitem, parent,
						false);
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);
				TextView sectionView = (TextView) v
						.findViewById(R.id.list_item_section_text);
				TextView sectioncount = (TextView) v
						.findViewById(R.id.list_item_section_txtcount);

				sectioncount.setText(header.getCount());
				// The title is followed by a dash, so "Lager" with count "4" shows as "Lager-" and
				// "4".
				sectionView.setText(header.getTitle() + "-");

			} else {
				SectionSubItems entry = (SectionSubItems) item;
				v = vi.inflate(R.layout.loggedlist_itemrow, parent, false);

				TextView subsection_title = (TextView) v
						.findViewById(R.id.subsection_title);
				TextView subsection_style = (TextView) v
						.findViewById(R.id.subsection_style);
				TextView subsection_logtime = (TextView) v
						.findViewById(R.id.subsection_logtime);
				RatingBar subsection_ratingbar = (RatingBar) v
						.findViewById(R.id.subsection_ratingbar);
				TextView subsection_ratetxt = (TextView) v
						.findViewById(R.id.subsection_ratetxt);

				subsection_title.setText(entry.getTitle());
				subsection_style.setText(entry.getBeerstyle() + " "
						+ entry.getAbv() + "% ABV");
				subsection_logtime.setText(entry.getFirst_name() + " logged it "
						+ entry.getLogged_time());

				// The rating must be numeric text; Float.parseFloat throws NumberFormatException
				// otherwise.
				subsection_ratingbar.setRating(Float.parseFloat(entry.getRating()));
				
				// label matching the rating value
				float rating=Float.parseFloat(entry.getRating());
				// Upper bounds are inclusive: 1 gives "No Thanks !", 2 "Meh", 3 "Solid", 4.5
				// "Recommended", and 4.6 "Must try".
				if(rating<=1)
				{
					subsection_ratetxt.setText("No Thanks !");
				}
				else if(rating>1 && rating<=2)
				{
					subsection_ratetxt.setText("Meh");
				}
				else if(rating>2 && rating<=3)
				{
					subsection_ratetxt.setText("Solid");
				}
				else if(rating>3 && rating<=4.5)
				{
					subsection_ratetxt.setText("Recommended");
				}
				else if(rating>4.5)
				{
					subsection_ratetxt.setText("Must try");
				}
				
				section_mainlayout = (RelativeLayout) v
						.findViewById(R.id.section_mainlayout);
				
				section_mainlayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) {
						// The item is read again from its position at click time, not from the
						// item bound when the row was drawn.
						SectionSubItems p = (SectionSubItems) getItem(position);
						Intent i = new Intent(context,
								BeerDetailActivity.class);
						i.putExtra("beerwine_id", p.getBeer_wineid());
						i.putExtra("beername", p.getTitle());
						// Missing preference values fall back to an empty string.
						i.putExtra("property_id", RenbeRiaApplication
								.getSharedPreference("shared_key",
										Activity.MODE_PRIVATE).getString(
										"place_id", ""));
						i.putExtra("property_name", RenbeRiaApplication
								.getSharedPreference("shared_key",
										Activity.MODE_PRIVATE).getString(
										"barname", ""));
						i.putExtra("property_address", RenbeRiaApplication
								.getSharedPreference("shared_key",
										Activity.MODE_PRIVATE).getString(
										"baraddress", ""));
						((Activity) context).startActivity(i);
						((Activity) context).overridePendingTransition(
								R.anim.trans_left_in, R.anim.trans_left_out);
						
					}
					
				});
				final Button btnlog = (Button) v.findViewById(R.id.btnlog);
				btnlog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The log button sends the same extras as a row tap and differs only in
						// the target activity.
						SectionSubItems p = (SectionSubItems) getItem(position);
						Intent i = new Intent(context,
								LogBeerWineActivity.class);
						i.putExtra("beerwine_id", p.getBeer_wineid());
						i.putExtra("beername", p.getTitle());
						i.putExtra("property_id", RenbeRiaApplication
								.getSharedPreference("shared_key",
										Activity.MODE_PRIVATE).getString(
										"place_id", ""));
						i.putExtra("property_name", RenbeRiaApplication
								.getSharedPreference("shared_key",
										Activity.MODE_PRIVATE).getString(
										"barname", ""));
						i.putExtra("property_address", RenbeRiaApplication
								.getSharedPreference("shared_key",
										Activity.MODE_PRIVATE).getString(
										"baraddress", ""));
						((Activity) context).startActivity(i);
						((Activity) context).overridePendingTransition(
								R.anim.trans_left_in, R.anim.trans_left_out);

					}
				});

			}
		}
		return v;
	}
}
