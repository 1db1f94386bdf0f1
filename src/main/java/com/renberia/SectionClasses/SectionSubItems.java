/*
 * Holds one logged beer/wine entry as eight strings set once in the constructor and exposed both
 * as public final fields and through getters. isSection() returns false, marking it as a
 * non-header item.
 */
package com.renberia.SectionClasses;

import com.renberia.Adapter.Item;

public class SectionSubItems implements Item{
	
	public final String title;
	public final String beerstyle;
	public final String abv;
	public final String rating;
	public final String user_property_id;
	public final String logged_time;
	public final String first_name;
	public final String beer_wineid;

	/**
	 * The argument order differs from the field order: beer_wineid comes first, before title.
	 */
	public SectionSubItems(String beer_wineid, String title, String beerstyle,
			String abv, String rating, String user_property_id,
			String logged_time, String first_name) {

		this.beer_wineid = beer_wineid;
		this.title = title;
		this.beerstyle = beerstyle;
		this.abv = abv;
		this.rating = rating;
		this.user_property_id = user_property_id;
		this.logged_time = logged_time;
		this.first_name = first_name;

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

	public String getRating() {
		return rating;
	}

	public String getUser_property_id() {
		return user_property_id;
	}
	public String getBeer_wineid() {
		return beer_wineid;
	}

	public String getLogged_time() {
		return logged_time;
	}

	public String getFirst_name() {
		return first_name;
	}
	@Override
	public boolean isSection() {
		return false;
	}
}
