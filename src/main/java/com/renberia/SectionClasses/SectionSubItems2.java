/*
 * Holds one beer/wine entry for a place's list: its id, title, style, ABV, type, currency, place
 * id and a list of serving sizes. All values are set once in the constructor. SectionAdapter reads
 * them to build an entry row with one child row per size.
 */
package com.renberia.SectionClasses;

import com.renberia.Adapter.Item;

import java.util.ArrayList;

public class SectionSubItems2 implements Item{
	
	public final String title;
	public final String beerstyle;
	public final String abv;
	public final String type;
	public final String beer_wineid;
	
	/**
	 * Stores the caller's list by reference; SectionAdapter reads it on every getView and adds one
	 * size row per element.
	 */
	public final ArrayList<SizeModel> sizelist; 
	public final String currency,property_renberia_id;
	
	/**
	 * Note the argument order: type comes last, after currency and property_renberia_id.
	 */
	public SectionSubItems2(String beer_wineid, String title, String beerstyle,
			String abv, ArrayList<SizeModel> sizelist, final String currency,String property_renberia_id,String type) {

		this.beer_wineid = beer_wineid;
		this.title = title;
		this.beerstyle = beerstyle;
		this.abv = abv;
		this.sizelist = sizelist;
		this.currency = currency;
		this.property_renberia_id = property_renberia_id;
		this.type = type;
		
	}

	public String getProperty_renberia_id() {
		return property_renberia_id;
	}

	public String getTitle() {
		return title;
	}

	public String getBeerstyle() {
		return beerstyle;
	}

	public String getAbv() {
		return abv;
	}
	public String getType() {
		return type;
	}

	public ArrayList<SizeModel> getSizelist() {
		return sizelist;
	}

	public String getCurrency() {
		return currency;
	}


	public String getBeer_wineid() {
		return beer_wineid;
	}

	/**
	 * Returning false sends this item down SectionAdapter's entry branch, which casts it to this
	 * class.
	 */
	@Override
	public boolean isSection() {
		return false;
	}

	
}
