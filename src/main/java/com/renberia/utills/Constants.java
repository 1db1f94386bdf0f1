package com.renberia.utills;

import com.renberia.Model.BusinessModelClass.BusinessInfoMainModel;
import com.renberia.Model.GetNearbyModel;

import java.util.ArrayList;

/**
 * Holds preference keys, request codes, relative API paths and app-wide mutable state, all in
 * static fields.
 */
public class Constants
{
	/**
	 * Last notification id used. GCMIntentService increments it before each notify, so ids start
	 * at 1. It resets to 0 when the process restarts.
	 */
	public static  int NOTIFYID = 0;	
	/**
	 * Passed to GCMBaseIntentService as the sender id; registration ids are issued for this
	 * sender.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";// Google API project id registered to use GCM.
	public static final String DEVICE_TOKEN = "device_token";
	public static final String HAS_DEVICE_TOKEN = "has_token";
	public static boolean NOTIFICATION_RECEIVED = false;
	/**
	 * Shared by all screens and lost when the process ends.
	 */
	public static double latitude;
    public static double longitude;
    public static String currency_symbol ="";
	/**
	 * Intent key and value parameter
	 */
	public static final int APP_PARCEL_API_CODE = 913;
	public static final String LATITUDE = "lat";
	public static final String LONGITUDE = "lon";
	
	
	
	/**
	 * The Constant GET.
	 */
	public static final String GET = "get"; //method type of a startApiCall get request
	/**
	 * Selects the request method of startApiCall calls, as GET does above.
	 */
	public static final String POST = "post"; //method type of a startApiCall post request
	
	/**
	 * Shared preferences key
	 */
	public static final String SHARED_MAIN_KEY = "shared_key"; // main shared preferences name
	/**
	 * Same string as SHARED_MAIN_KEY, so both names open one preferences file. A value written
	 * under one is read under the other; GCMIntentService reads the sound settings this way.
	 */
	public static final String STORE_PASS_DETAILS_KEY = "shared_key";  // shared preferences for according to screen every data stored in shared preference retrieve using app context
	/**
	 * Each code is distinct. Declared out of order, the codes fill 302 to 346 without gaps, so the
	 * next unused value is 347.
	 */
	public final static int REGISTER_API_CODE = 303; //register api Code
	public final static int LOGIN_API_CODE = 302;  //login api Code
	public final static int CHANGEPWD_API_CODE = 304;//ChangePwd api Code
	public final static int UPLOAD_IMAGE_APICODE = 305;//Upload Image api Code
	public final static int UPDATE_PROF_APICODE = 306; //Update Profile api Code
	public final static int GET_PROF_APICODE = 307;//Get Profile api Code
	public final static int GET_NEARBYPLACES_APICODE = 308;//get NearBy places api Code
	public final static int GET_PLACEDETAIL_APICODE  = 309;//get Place detail api Code
	public final static int FOLLOWPLACE_APICODE = 313;//follow place api Code
	public final static int GET_FOLLOWINGPLACES_APICODE = 314;//get following places api Code
	public final static int GETLOGGEDBEERWINE_APICODE = 315;//get logged beer wine api Code
	public final static int SEARCHBEERWINE_APICODE = 316;//get search beer wine api Code
	public final static int BUSINESS_GETPROPERTYLIST_APICODE = 317;//get Property list of business api Code
	public final static int ADDBUSINESS_APICODE = 318;//add business api Code
	public final static int GETFEED_APICODE = 319;//get feed api Code
	public final static int GETBEERDETAIL_APICODE = 320;//get beer detail api Code
	public final static int FOLLOWBEERWINE_APICODE = 321;//add beer wine to follow api Code
	public final static int GETFOLLOWINGBEER_APICODE = 322;///get following beer list api Code
	public final static int GETFOLLOWINGWINE_APICODE = 323;//get following wine list api Code
	public final static int GETBUSINESSLIST_APICODE = 324;//get business list api Code
	public final static int UPDATEBUSINESS_APICODE = 325;//update business  api Code
	public final static int GETLOGGEDUSERBEERWINE_APICODE = 326;//get logged beer wine list  of particular user using api Code
	public final static int GETBUSINESSUNITLIST_APICODE = 327;// get business unit list api Code
	public final static int GETBUSINESS_STYLELIST_APICODE = 328;//get business style list
	public final static int UNFOLLOWPLACE_APICODE = 329;//unfollow place Code
	public final static int UNFOLLOWBEERWINE_APICODE = 330;// unfollow beer wine  api Code
	public final static int DRINKMENU_SEARCHBEERWINE_APICODE = 331; //search beer wine for drink menu using separate api Code 
	public final static int ABOUT_US_APICODE = 311;//about us page data get api Code
	public static final int CONTACT_US_APICODE = 310;//contact us api Code
	public static final int LOGBEERWINE_APICODE = 312;//log beer wine api Code
	public static final int BUSINESSHOURS_APICODE = 332;//business hours api code 
	public static final int ADDNEWDRINK_APICODE = 339;//new drink update api Code
	public static final int GETDRINKMENULIST_APICODE = 333;//drink menu list api Code
	public static final int GETDRINKSTYLE_APICODE = 338; //drink style list api Code
	public static final int GETDRINKMENUDATA_APICODE = 336;//drink menu data api Code
	public static final int GETSPECIALLIST_APICODE = 337; // specials list api code
	public static final int GETCURRENCYLIST_APICODE = 334; //currency list api code
	public static final int REMOVEDRINK_APICODE = 335;//remove drink list api code
	public static final int SEARCHBEERWINE_APICODE_COMMON = 341;//search beer wine using unique api code commonly for searching and following
	public static final int UPDATEONDECK_AVAILABLE_APICODE = 342;//update drink menu to available and on deck using single unique api code
	public static final int GETPLANDETAIL_APICODE = 343;//get plan detail
	public static final int MAIN_SEARCH_APICODE = 344; //main search api code
	public static final int LOGSEARCHPLACES_APICODE = 345; //logsearch place api code
	public static final int LOGDRINKS_APICODE = 346; //log drinks api code
	public static final int GETBEERWINE_APICODE = 340; //get beerwine which is not present in drink menu using unique api code 

	public static String USER_TYPE = "user_type";   // shared preferences key variable for user type
	public final static String USER_EMAIL = "email";  //key variable for user email 
	public static final String NAMEOFPLACE = "name";   // shared preferences key variable for name of place pass in some json response
	public static final String USER_ID = "user_id";  // shared preferences key variable for user id
	public static final String PLACES_ID = "place_id"; // shared preferences key variable for place id
	public static final String IS_LOGIN = "is_login";  //shared preferences key variable for navigate user screen from this variable 
	/**
	 * GCMIntentService shows no push notification unless this is saved as true; the default is
	 * false.
	 */
	public final static String IS_NOTIFY = "is_notify";  //shared preferences key variable for whether push notifications are shown
	public static final String BUSINESS_ID = "business_id"; //shared preferences key variable for the business id
	public static final String BUSINESS_NAME  = "business_name";  //shared preferences key variable for save the business name 
	public static final String CURRENCY_SYMBOL = "currency_symbol"; //shared preferences key variable for the currency symbol
	public static final String USER_PROFILEIMG  = "profile_img";  //shared preferences key variable for save the image file  
	public static final String USER_ADDRESS  = "address";  // shared preferences key variable for user address
	public static final String USER_FIRSTNAME = "firstname";   //shared preferences key variable for user firstname
	public static final String USER_LASTNAME = "lastname"; //shared preferences key variable for user lastname
	public static final String BUSINESS_TYPE = "business_type";   // shared preferences key variable for store the business type
	public final static String MENU_DRINKTYPEID = "menu_drinktypeid";//shared preferences key variable for save the menu drink type id for store the selected drink type
	public final static String MENU_DRINKTYPE  = "menu_drinktype"; //shared preferences key variable for save the selected drink type of drink menu
	public final static String REMOVE_DRINKTYPE = "removedrinktype";//shared preferences key  variable for know the type of drink menu add a new drink for particular business
	public final static String MENU_UNIT = "menu_unit"; //shared preferences variable for save the unit of drink for particular business
	public final static String MENU_UNITID = "menu_unitid"; // shared preferences variable for save the unit id of drink for particular business
	public final static String MENU_SIZE = "menu_size"; //shared preferences variable for save the drink size unit of drink for particular business
	/**
	 * GCMIntentService plays sound only when the stored value equals "on", ignoring case. A
	 * missing value counts as "on".
	 */
	public final static String DEFAULT_SOUND_DISABLE = "default_sound_disable"; //shared preferences variable for notification sound
	/**
	 * Vibration is added only when the stored value equals "on", ignoring case. A missing value
	 * counts as "on". Turning sound off also clears vibration before this check.
	 */
	public final static String DEFAULT_VIBRATE_DISABLE = "default_vibrate_disable"; //shared preferences variable for notification vibration
	public final static String ABOUTUS = "places/aboutus"; // api for get about us data list
	public static final String CONTACT_US = "places/contactus"; // api for get content of contact us
	/**
	 * NEWBEERWINE_ID has the same value "beerwineid", so both constants read and write one key.
	 */
	public static final String BEERWINE_ID  = "beerwineid";  //shared preferences key variable for beerwine id
	
	/**
	 * The Constant Beerwine/winestock of particular places.
	 */
	
	public final static String PROPERTY_BEERWINEDETAIL_ID = "property_renberia_detail_id";   //shared preferences for saving the id of particular detail id which is used for update or delete according to type


	

	/**
	 * PROPERTY_BEERWINEDETAIL_ID above uses a different key, so the two ids are stored separately.
	 */
	public final static String PROPERTY_BEERWINE_ID = "property_renberia_id";   //shared preferences for saving the id of particular property beerwine or stock which is used for update or delete according to type

	/**
	 * Shared preferences key
	 */

	public final static String NOTI_DISPLAY = "notidisplay_position";//shared preferences for save the position of notification display particular position set


	/**
	 * Variable declaration
	 */
	
	public static boolean searchcalled = false;  // for drink menu search call 
	
	//***********************Url Parameter Declaration****************//
	
	public static final String EMPTY_STRING = "";
    /**
     * Static flags like this stay set until code resets them or the process ends.
     */
    public static boolean has_placechanged = false; // when change the search location this function is called and change the list

	/**
	 * Paths are relative and have no leading slash.
	 */
	public final static String USER_REGISTER = "users/signup";
	
	public final static String USER_LOGIN = "users/login";
	
	public final static String USER_CHANGEPWD = "users/changepassword";
	
	public static final String FORGOTPASSWORD = "users/forgotpassword";
	
	public final static String UPLOAD_PROFILE_PICTURE = "users/updateprofilephoto";
	
	public final static String UPDATE_PROFILE = "users/updateprofile";
	
	/**
	 * Ends in "?user_id=", so the id value is appended directly. GETDRINKSTYLE ("?type=") and
	 * GETBEERWINE ("?id=") work the same way.
	 */
	public final static String GET_PROFILE = "users/getprofiledata?user_id="; 
	
	public final static String GET_NEARBYPLACES = "places/getnearbyplaces";
	
	/**
	 * The "_updated" paths are separate endpoints kept alongside the originals, as are
	 * GETFEED_UPDATED, GETLOGGEDUSERBEERWINE_UPDATED and GETSPECIALLIST_UPDATED.
	 */
	public final static String GET_NEARBYPLACES_UPDATED = "places/getnearbyplaces_updated";
	
	public final static String MAIN_SEARCH = "places/mainsearch"; // search places list 
	
	
	public final static String GET_FOLLOWINGPLACES = "places/getfollowingplaces"; 
	
	public final static String FOLLOWPLACES = "places/followplace"; 
	
	public final static String UNFOLLOWPLACES = "places/unfollowplace"; 
	
	public final static String BUSINESSHOURS = "places/updateplacetiming"; // update business hours
	
	public final static String GETBUSINESSLIST = "places/getbusinesslist"; // get business list for particular user 
	
	public final static String UPDATEBUSINESS = "places/updatebusiness"; // update business detail
	
	public final static String BUSINESS_GETPROPERTYLIST = "places/getlistpropertytype"; // get property list for business 
	
	public final static String ADDBUSINESS = "places/addbusiness"; // add business 
	
	public final static String GETBUSINESSUNITLIST = "places/getbeernwineunitslist"; //get business unit list
	
	public final static String GETBUSINESS_STYLELIST ="places/getbeernwinetypeslist"; // get business drink style list
	
	public final static String FOLLOWBEERWINE =  "places/followbeernwine"; // follow a beer or wine
	
	public final static String GET_FOLLOWBEERWINE = "places/getfollowingbeersnwines"; //get following beer and wine list
	
	public final static String UNFOLLOWBEERWINE = "places/unfollowbeernwine"; // unfollow a beer or wine
	
	public final static String GETBEERDETAIL = "places/getbeernwinedetail"; // get beer detail screen data
	
	public final static String GETLOGGEDUSERBEERWINE = "places/getuserloggedbeersnwines"; //get logged detail screen data
	
	public final static String GETLOGGEDUSERBEERWINE_UPDATED = "places/getuserloggedbeersnwines_updated";

	public final static String LOGBEERWINE = "places/logbeernwine"; // log a beer or wine
	
	public final static String SEARCHBEERWINE = "places/syncglobaldata"; // search beer and wine list
	
	public final static String DRINKMENU_SEARCHBEERWINE = "places/searchbeernwine"; //search beer and wine list for drink menu
	
	public final static String GETFEED = "places/myfeed"; //feed data
	
	public final static String GETFEED_UPDATED = "places/myfeed_updated";
	
	public final static String GETDRINKMENULIST = "placemenu/getbeernwinelistwithsize";
	
	public final static String UPDATEDRINKMENU = "placemenu/updatebeernwinewithsize";

	public final static String ADDDRINKMENU = "placemenu/addbeernwinewithsize";
	
	public final static String GETDRINKSTYLE = "renberia/getbeernwinestylelist?type=";
	
	public final static String GETDRINKMENUDATA ="placemenu/getbeernwinedataforupdate";
	
	public final static String ADDNEWDRINK = "renberia/updatebeernwine";
	
	public final static String GETBEERWINE = "renberia/getbeernwine?id=";
	
	public final static String GETSPECIALLIST = "places/getspecialslist";
	
	public final static String GETSPECIALLIST_UPDATED = "places/getspecialslist_updated";
	
	public final static String GETCURRENCYLIST = "places/getcurrencylist";
	
	public final static String REMOVEDRINK = "placemenu/removebeernwinesize";
	
	public final static String GET_PLACEDETAIL = "places/getplacedetail"; 
	
	public final static String UPDATEONDECK_AVAILABLE = "placemenu/updateondecktoavailable"; 
	
	/**
	 * Ends in "?" alone, so the whole query string must be appended.
	 */
	public final static String GETPLANDETAIL = "places/getbusinessplandetail?"; // place plan detail api
	
	public final static String GETLOGGEDBEERWINE = "places/getloggedbeersnwines";
	
	public final static String SELECTED_DRINK = "selected_drink";
	
	/*Beerwine and other values*/
	
	public static int fragment_which = 0;
	
	public final static String BEERNAME = "beername" ;
	
	public final static String NEWBEERWINENAME = "beerwinename";
	
	public final static String NEWBEERWINE_ID = "beerwineid"; 
	
	public static boolean location_icon = false;
	
	public final static String BARNAME = "barname";
	
	public final static String BARADDRESS = "baraddress";
	
	public final static String BARLATITUDE = "barlat";
	
	public final static String BARLONGITUDE = "batlong";
	
	public final static String LATLNOG = "long";
	
	/**
	 * This list and businessinfolist are shared and mutable. Their contents persist across screens
	 * until cleared or the process ends.
	 */
	public static ArrayList<GetNearbyModel> locationlist = new ArrayList<GetNearbyModel>();
	
	public static ArrayList<BusinessInfoMainModel> businessinfolist = new ArrayList<BusinessInfoMainModel>();
	
	public static boolean haslocation_changed = false;
	
	public static boolean hasfollow_changed = false;
	
	public static boolean enable_selection = false; // enable selection method
	
	/*feed update value*/
	
	public static boolean has_updated = false;
	
	public static boolean trial_plan = false;
	
	public static boolean has_followed = false;

}
