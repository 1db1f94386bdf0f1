package com.renberia.utills;

/**
 * The callbacks take no arguments; implementers read the chosen date or time elsewhere.
 */
public interface DateListener
{
	/**for set Date selected for contact us dialog.*/
	void onDateSet();
	/**for set Time selected for contact us dialog.*/
	void onTimeSet();
}
