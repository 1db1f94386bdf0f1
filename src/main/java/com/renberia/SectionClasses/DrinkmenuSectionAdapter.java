/*
 * Builds the rows of a sectioned drink list: header rows carry an "on deck" checkbox and an
 * availability button, and drink rows carry a checkbox, an update button and one removable line
 * per size. Checkbox changes write the checked flags back into the shared items list and call
 * notifyDataSetChanged, so every row is redrawn from those flags. Actions that leave the list go
 * through the adapter's context, which must be an Activity implementing ApiResponseHandler:
 * makeDrinksAvailable for the header button, requestCallApi after a size is removed. Values for
 * the next screen are passed in "shared_key" preferences and Intent extras.
 */
package com.renberia.SectionClasses;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renberia.Adapter.Item;
import com.renberia.Application.RenbeRiaApplication;
import com.renberia.MyInterface.ApiResponseHandler;
import com.renberia.R;
import com.renberia.activity.DrinkMenuListActvity;
import com.renberia.activity.UpdateDrinkActivity;
import com.renberia.utills.AppLog;
import com.renberia.utills.Constants;
import com.renberia.utills.Utils;

import java.util.ArrayList;

public class DrinkmenuSectionAdapter extends ArrayAdapter<Item> {

	/**
	 * Static, so every instance of this adapter uses the context of whichever instance was
	 * constructed most recently.
	 */
	static Context context;
	private ArrayList<Item> items;
	private LayoutInflater vi;
	/**
	 * Holds the drink item that was bound most recently; the checkbox listener reloads it from its
	 * own position before changing it.
	 */
	DrinkSectionSubItems2 ei;
	CheckBox item_checkbox;
	RelativeLayout section_mainlayout;
	LinearLayout linearMain;
	/**
	 * Detail ids of the sizes of the drink whose update button was clicked; cleared on each click
	 * so ids from an earlier drink are not passed on.
	 */
	ArrayList<String> ids = new ArrayList<>();
	/**
	 * Reassigned from the context just before each call, so the cast fails at click time if the
	 * context does not implement ApiResponseHandler.
	 */
	public static ApiResponseHandler handler = null;
	
	
	public DrinkmenuSectionAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		DrinkmenuSectionAdapter.context = context;
		this.items = items;
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both branches replace convertView with a freshly inflated layout; convertView is
		// returned as it came only when the item at this position is null.
		View v = convertView;
		final Item i = items.get(position);
		if (i != null) {
			if (i.isSection()) {
				final DrinkSectionHeader si = (DrinkSectionHeader) i;
				v = vi.inflate(R.layout.drinkheader_listitem, parent, false);
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);
				final TextView sectionView = (TextView) v
						.findViewById(R.id.list_item_section_text);
				TextView sectioncount = (TextView) v
						.findViewById(R.id.list_item_section_txtcount);
				final LinearLayout place_sectionsub_ondesck = (LinearLayout) v
						.findViewById(R.id.place_sectionsub_ondesck);
				final CheckBox ondeck_checkbox = (CheckBox) v
						.findViewById(R.id.ondeck_checkbox);
				// The count is shown after a leading dash, so a count of 3 reads "-3".
				sectioncount.setText("-" + si.getCount());
				sectionView.setText(si.getTitle());
				// The stored flag is applied before the listener is attached, so drawing the row
				// does not trigger the check-all or uncheck-all pass.
				ondeck_checkbox.setChecked(si.isOndeck_check());

				if (si.isdeck()) {
					place_sectionsub_ondesck.setVisibility(View.VISIBLE);
				} else {
					place_sectionsub_ondesck.setVisibility(View.GONE);
				}
				ondeck_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppLog.e("ondeck ", ">>>>ischecked ??" + isChecked);
						// Checking the box checks every drink and every header, and unchecking
						// clears them all, whatever their deck state.
						if (ondeck_checkbox.isChecked()) {
							setCheckBoxTrue();
						} else {
							setCheckBoxFalse();
						}

					}
				});
				
				Button btndrink_available=(Button)v.findViewById(R.id.btndrink_available);
				btndrink_available.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

					// The activity's static id list is cleared first, so it holds only the current
					// selection. Only drinks whose deck flag is set and that are checked are
					// added. For example, with two such drinks and one of them checked, the size
					// is 1 and the request is made.
					DrinkMenuListActvity.property_beerwine_id.clear();

					for (int i = 0; i < items.size(); i++) {
						Item pi = items.get(i);
						if (!pi.isSection()) {
							DrinkSectionSubItems2 si = (DrinkSectionSubItems2) pi;
							if(si.isdeck())
							{
							if (si.ischecked()) {
								DrinkMenuListActvity.property_beerwine_id.add(si
										.getProperty_renberia_id());
							}
							}
						}

					}
					
					if (DrinkMenuListActvity.property_beerwine_id.size() > 0) {
						
						if (context != null) {
							handler = (ApiResponseHandler) context;
							handler.makeDrinksAvailable();
						}

					} else {
						Utils.showAlertDialog(context, "",
								"Please select any drink to make it available.");
					}
						
					}
				});

			} else {
				// A non-section item must be a DrinkSectionSubItems2, or this cast throws
				// ClassCastException.
				ei = (DrinkSectionSubItems2) i;
				v = vi.inflate(R.layout.drinkmenu_sublistitem, parent, false);
				item_checkbox = (CheckBox) v.findViewById(R.id.item_checkbox);
				
				TextView title = (TextView) v
						.findViewById(R.id.subsection_title);
				TextView sub_style = (TextView) v
						.findViewById(R.id.subsection_style);
				TextView sub_abv = (TextView) v
						.findViewById(R.id.subsection_abv);
				section_mainlayout = (RelativeLayout) v
						.findViewById(R.id.section_mainlayout);

				// The selection checkbox appears only for drinks with the deck flag, which are
				// also the only drinks the availability button collects.
				if(ei.isdeck())
				{
				item_checkbox.setVisibility(View.VISIBLE);
				}
				else{
					item_checkbox.setVisibility(View.GONE);
				}
				Button btnupdate=(Button)v.findViewById(R.id.btnupdate);
				btnupdate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Only when Constants.trial_plan is true does the button open the update
						// screen; otherwise a business-update alert is shown.
						if(Constants.trial_plan)
						{
				DrinkSectionSubItems2 p= (DrinkSectionSubItems2) getItem(position);
					 ids.clear();
					 
					 for(int i=0;i<p.getSizelist().size();i++)
					 {
						 ids.add(p.getSizelist().get(i).getProperty_renberia_detail_id());
					 }
					 
					// The drink's identity and type are stored under "shared_key" and committed
					// before UpdateDrinkActivity starts. The size detail ids and list position go
					// in the Intent.
					SharedPreferences.Editor e = RenbeRiaApplication
			                    .getSharedPreferenceEditor("shared_key",
			                            Activity.MODE_PRIVATE);
			            e.putString("beerwineid", p.getBeer_wineid());
			            e.putString("beername", p.getTitle());
			            e.putString("property_renberia_id", p.getProperty_renberia_id());
			            e.putString("selected_drink", p.getType());
			            
			            e.commit();
						Intent i= new Intent(context,UpdateDrinkActivity.class);
						i.putExtra("drink_update_position", position);
						i.putExtra("idarray", ids);
						((Activity)context).startActivity(i);
						((Activity)context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
						}	else{
							
							Utils.showUpdateBusinessAlert(context); 	
						
						}
					}
				});
				
				if (title != null) {

					title.setText(ei.getTitle());

				}
				if (sub_style != null) {

					// The style is hidden when its value is the literal text "null".
					if(!ei.getBeerstyle().equals("null"))
					{
					sub_style.setText(ei.getBeerstyle()+" ");
					sub_style.setVisibility(View.VISIBLE);
					}
					else
					{
						sub_style.setVisibility(View.GONE);
					}

				}
				sub_style.setText(ei.getBeerstyle()+" ");
				if (sub_abv != null) {

					sub_abv.setText(ei.getAbv()+"% ABV");

				}
				
				// The stored flag is applied before the listener is attached, so binding the row
				// does not write back into the item.
				item_checkbox.setChecked(ei.ischecked());
				item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						// Checking only updates this drink. The drink is read from its position
						// again because the ei field may by now point at a later row.
						if(isChecked)
						{
							 ei=(DrinkSectionSubItems2)getItem(position);
							ei.setIschecked(true);
							notifyDataSetChanged();
						}
						else
						{
							
							ei=(DrinkSectionSubItems2)getItem(position);
							ei.setIschecked(false);	
							
							// unchecking any drink clears the "on deck" check of every header
							for (int i = 0; i < items.size(); i++) {
								Item pi = items.get(i);
								if (pi.isSection()) {
									DrinkSectionHeader si = (DrinkSectionHeader) pi;
									si.setOndeck_check(false);
								}

							}
						notifyDataSetChanged();
						}
							
					}
				});
				linearMain=(LinearLayout)v.findViewById(R.id.place_sectionsub_linear3);
				linearMain.setOrientation(LinearLayout.VERTICAL);
				
				// one row per size: the size/price text and a "remove" link
				for(int j=0;j<ei.getSizelist().size();j++)
		
				{
					
					final LinearLayout linearLayout=new LinearLayout(context);
					// Each size line is a horizontal row with weight sum 1: the size text takes
					// weight 0.25 and the remove link 0.75.
					LinearLayout.LayoutParams row_params=new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
					linearLayout.setLayoutParams(row_params);
					linearLayout.setWeightSum(1F);
					int linearLayout_id=linearMain.indexOfChild(linearLayout);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setTag(Integer.toString(linearLayout_id));
					
					
					LinearLayout inner_linear=new LinearLayout(context);

					LinearLayout.LayoutParams size_params=new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.25f);
					size_params.setMargins(0, 0, 15, 0);
					inner_linear.setLayoutParams(size_params);
					int inner_linear_id=linearMain.indexOfChild(inner_linear);
					inner_linear.setOrientation(LinearLayout.HORIZONTAL);
					inner_linear.setTag(Integer.toString(inner_linear_id));
					
					
					final TextView size = new TextView(context);
					size.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.et_textsize));
					
					
					int size_id=linearMain.indexOfChild(size);
					// A price of exactly "0" shows the price-not-set string instead of a price.
					// Otherwise, with size 12, unit oz, type T, currency $ and price 5, the text
					// reads "12 oz T for $5" followed by two spaces.
					if(ei.getSizelist().get(j).getPrice().equals("0"))
					{
						size.setText(ei.getSizelist().get(j).getSize()+" "+ei.getSizelist().get(j).getUnit()+" "+ei.getSizelist().get(j).getRenberia_type()+" "+context.getString(R.string.price_notset));
					}
					else
					{
					size.setText(ei.getSizelist().get(j).getSize()+" "+ei.getSizelist().get(j).getUnit()+" "+ei.getSizelist().get(j).getRenberia_type()+" for "+ei.getCurrency()+ei.getSizelist().get(j).getPrice()+"  ");
					
					}
					
					size.setTag(Integer.toString(size_id));
					size.setSingleLine(true);
					inner_linear.addView(size);
					linearLayout.addView(inner_linear);

				
					final TextView remove = new TextView(context);
				
					remove.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.et_textsize));
					LinearLayout.LayoutParams remove_params=new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.75f);
					remove_params.setMargins(0, 0, 17, 0);
					remove.setLayoutParams(remove_params);
					linearMain.indexOfChild(remove);
					remove.setText(context.getString(R.string.section_remove));
					remove.setSingleLine(true);
					// The remove link is tagged with the detail id of its size.
					remove.setTag(ei.getSizelist().get(j).getProperty_renberia_detail_id());
					remove.setTypeface(null, Typeface.BOLD);
					remove.setTextColor(context.getResources().getColor(R.color.tabbar));
					
					
					linearLayout.addView(remove);
					linearMain.addView(linearLayout);
					
					// The loop index is copied to a final so the dialog listener knows which size
					// it removes. notifyDataSetChanged rebuilds the rows afterwards, so the
					// remaining sizes get listeners with their new indices.
					final int sizeIndex=j;
					
					remove.setOnClickListener(new View.OnClickListener() {
						
						@Override

						public void onClick(View v) {

							final DrinkSectionSubItems2 p= (DrinkSectionSubItems2) getItem(position);
							

							 // Nothing is removed until the user confirms; Cancel only dismisses
							 // the dialog.
							 final AlertDialog.Builder builder = new AlertDialog.Builder(context);
						        builder.setMessage("Are you sure you want to remove this drink?");
						        builder.setPositiveButton("OK",
						                new DialogInterface.OnClickListener() {
						                    public void onClick(DialogInterface dialog, int id) {
						                        dialog.dismiss();

						                        if (context != null) {

											try {
										
												// The detail id and drink type are committed to
												// preferences before the size leaves the list and
												// before requestCallApi runs. Any exception in this
												// sequence is caught.
												SharedPreferences.Editor e = RenbeRiaApplication
														.getSharedPreferenceEditor("shared_key",
																Activity.MODE_PRIVATE);
												e.putString("property_renberia_detail_id",
														p.getSizelist().get(sizeIndex)
																.getProperty_renberia_detail_id());
												e.putString("removedrinktype",
														p.getDrink_type());

												e.commit();
												p.getSizelist().remove(sizeIndex);
												handler = (ApiResponseHandler) context;
												handler.requestCallApi();
											} catch (Exception e) {

												e.getMessage();
											}

						                        }
									    // The row view is removed and the list refreshed outside
									    // the try, so this happens even when the context is null
									    // or a step above throws.
									    linearMain.removeView(linearLayout);
									    notifyDataSetChanged();

						                                }
						                });

						        builder.setNegativeButton(
						                "Cancel",
						                new DialogInterface.OnClickListener() {
						                    public void onClick(DialogInterface dialog, int which) {
						                        dialog.dismiss();
						                    }
						                });

						        AlertDialog alert = builder.create();
						        alert.show();
						    
						}
					});
					
				
				}	
				
				
				}
	
		}
		return v;
	}

	/**
	 * Checks every drink and every section header, then refreshes the list.
	 */
	private void setCheckBoxTrue() {
		for (int i = 0; i < items.size(); i++) {

			Item pi = items.get(i);
			if (!pi.isSection()) {
				DrinkSectionSubItems2 ew = (DrinkSectionSubItems2) pi;
				ew.setIschecked(true);

			} else {
				DrinkSectionHeader si = (DrinkSectionHeader) pi;
				si.setOndeck_check(true);
			}

		}

		notifyDataSetChanged();
	}	/**
	 * Unchecks every drink and every section header, then refreshes the list.
	 */
	private void setCheckBoxFalse() {

		for (int i = 0; i < items.size(); i++) {

			Item pi = items.get(i);
			if (!pi.isSection()) {
				DrinkSectionSubItems2 ew = (DrinkSectionSubItems2) pi;
				ew.setIschecked(false);
			} else {
				DrinkSectionHeader si = (DrinkSectionHeader) pi;
				si.setOndeck_check(false);
			}

		}
		notifyDataSetChanged();
	
	}
	
}
