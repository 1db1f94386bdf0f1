// Stand-in for the app's backend server, which can't be had here (see README).
package backend;

import backend.Backend.Req;
import backend.Store.Drink;
import backend.Store.Entry;
import backend.Store.Follow;
import backend.Store.Log;
import backend.Store.Place;
import backend.Store.Size;
import backend.Store.Special;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.paged;
import static backend.Backend.with;

/** Backend stand-in, what drinkers use: accounts, places, drinks, logs, the feed, specials and the info pages. */
final class DrinkerApi {

    private DrinkerApi() {
    }

    static void register(Map<String, Function<Req, Map<String, Object>>> r) {
        r.put("users/signup", DrinkerApi::signup);
        r.put("users/login", DrinkerApi::login);
        r.put("users/forgotpassword", DrinkerApi::forgotPassword);
        r.put("users/changepassword", DrinkerApi::changePassword);
        r.put("users/getprofiledata", DrinkerApi::profile);
        r.put("users/updateprofile", DrinkerApi::updateProfile);
        r.put("users/updateprofilephoto", DrinkerApi::updatePhoto);
        r.put("places/getnearbyplaces", DrinkerApi::nearby);
        r.put("places/getnearbyplaces_updated", DrinkerApi::nearby);
        r.put("places/getfollowingplaces", DrinkerApi::followingPlaces);
        r.put("places/mainsearch", DrinkerApi::mainSearch);
        r.put("places/getplacedetail", DrinkerApi::placeDetail);
        r.put("places/followplace", DrinkerApi::followPlace);
        r.put("places/unfollowplace", DrinkerApi::unfollowPlace);
        r.put("places/getloggedbeersnwines", DrinkerApi::placeLogs);
        r.put("places/logbeernwine", DrinkerApi::logDrink);
        r.put("places/getbeernwinedetail", DrinkerApi::drinkDetail);
        r.put("places/followbeernwine", DrinkerApi::followDrink);
        r.put("places/unfollowbeernwine", DrinkerApi::unfollowDrink);
        r.put("places/getfollowingbeersnwines", DrinkerApi::followingDrinks);
        r.put("places/getuserloggedbeersnwines", DrinkerApi::myDrinks);
        r.put("places/getuserloggedbeersnwines_updated", DrinkerApi::myDrinks);
        r.put("places/myfeed_updated", DrinkerApi::feed);
        r.put("places/getspecialslist_updated", DrinkerApi::specials);
        r.put("places/aboutus", q -> with(ok(""), "data", obj("page_content", q.st.about_us)));
        r.put("places/contactus", DrinkerApi::contactUs);
    }

    private static Map<String, Object> userData(User u) {
        return obj("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "email", u.email,
                "profile_photo", u.profile_photo, "address", u.address, "user_type", u.user_type);
    }

    private static User byEmail(Store st, String email) {
        for (User u : st.users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private static Map<String, Object> signup(Req q) {
        String email = q.s("email").trim();
        if (email.isEmpty() || q.s("password").isEmpty()) return fail("Please enter your email and password.");
        if (byEmail(q.st, email) != null) return fail("An account with this email already exists.");
        User u = new User();
        u.id = q.st.newId("user", q.st.users);
        u.email = email;
        u.password = q.s("password");
        u.first_name = q.s("first_name");
        u.last_name = q.s("last_name");
        u.user_type = q.s("user_type").isEmpty() ? "4" : q.s("user_type");
        u.latitude = q.s("latitude");
        u.longitude = q.s("longitude");
        q.st.users.add(u);
        return with(ok("Your account has been created. Please log in."), "data", userData(u));
    }

    private static Map<String, Object> login(Req q) {
        User u = byEmail(q.st, q.s("email"));
        if (u == null) return fail("No account found for this email.");
        if (!u.password.equals(q.s("password"))) return fail("Incorrect password.");
        u.device_token = q.s("device_token");
        u.device_type = q.s("device_type");
        return with(ok("Login successful."), "data", userData(u));
    }

    private static Map<String, Object> forgotPassword(Req q) {
        User u = byEmail(q.st, q.s("email"));
        if (u == null) return fail("No account found for this email.");
        return ok("A password reset mail has been sent to " + u.email + ".");
    }

    private static Map<String, Object> changePassword(Req q) {
        User u = q.st.user(q.s("user_id"));
        if (u == null) return fail("User not found.");
        if (!u.password.equals(q.s("current_password"))) return fail("Your current password is incorrect.");
        u.password = q.s("new_password");
        return ok("Your password has been changed.");
    }

    private static Map<String, Object> profile(Req q) {
        User u = q.st.user(q.s("user_id"));
        return u == null ? fail("User not found.") : with(ok(""), "data", userData(u));
    }

    private static Map<String, Object> updateProfile(Req q) {
        User u = q.st.user(q.s("user_id"));
        if (u == null) return fail("User not found.");
        u.first_name = q.s("first_name");
        u.last_name = q.s("last_name");
        u.address = q.s("address");
        return with(ok("Your profile has been updated."), "data", userData(u));
    }

    private static Map<String, Object> updatePhoto(Req q) {
        User u = q.st.user(q.s("user_id"));
        if (u == null) return fail("User not found.");
        String url = upload(q.st, "user-" + u.id, q.s("profile_photo"), q.s("image_extension"));
        if (url == null) return fail("The photo could not be read.");
        u.profile_photo = url;
        return with(ok("Your profile photo has been updated."), "data", obj("profile_photo", url));
    }

    /** Stores a base64 picture and gives the URL it is served at, or null if it holds none. */
    static String upload(Store st, String prefix, String base64, String extension) {
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (img.length == 0) return null;
        String name = prefix + "-" + (st.uploads.size() + 1) + "." + (extension.isEmpty() ? "jpg" : extension);
        st.uploads.put(name, img);
        return Backend.base() + "uploads/" + name;
    }

    private static Map<String, Object> placeItem(Store st, Place p, String lat, String lon) {
        return obj("user_property_id", p.id, "name", p.name, "place_type", st.name(st.property_types, p.property_type_id),
                "address", p.address, "latitude", p.latitude, "longitude", p.longitude, "miles", Store.miles(st.milesTo(p, lat, lon)),
                "menu_updated_date", Store.plain(p.menu_updated), "item_count_data", st.counts(p, null),
                "item_count_data_beer", st.counts(p, "beer"), "item_count_data_wine", st.counts(p, "wine"));
    }

    private static List<Place> byDistance(Store st, List<Place> places, String lat, String lon) {
        List<Place> out = new ArrayList<>();
        for (Place p : places) if (Store.number(p.latitude) != null && Store.number(p.longitude) != null) out.add(p);
        out.sort(Comparator.comparingDouble(p -> st.milesTo(p, lat, lon)));
        return out;
    }

    private static Map<String, Object> nearby(Req q) {
        String text = q.s("search_param").trim().toLowerCase();
        List<Place> hits = new ArrayList<>();
        for (Place p : q.st.places) {
            if (p.name.toLowerCase().contains(text) || p.address.toLowerCase().contains(text)) hits.add(p);
        }
        String lat = q.s("current_latitude"), lon = q.s("current_longitude");
        hits = byDistance(q.st, hits, lat, lon);
        if (hits.isEmpty()) return fail("No places found.");
        List<Object> items = new ArrayList<>();
        for (Place p : hits) items.add(placeItem(q.st, p, lat, lon));
        return paged(ok(""), items, q.s("page_no"));
    }

    private static Map<String, Object> followingPlaces(Req q) {
        List<Place> followed = new ArrayList<>();
        for (Place p : q.st.places) if (q.st.following(q.st.placeFollows, q.s("user_id"), p.id)) followed.add(p);
        String lat = q.s("current_latitude"), lon = q.s("current_longitude");
        followed = byDistance(q.st, followed, lat, lon);
        if (followed.isEmpty()) return fail("You are not following any place yet.");
        List<Object> items = new ArrayList<>();
        for (Place p : followed) items.add(placeItem(q.st, p, lat, lon));
        return with(with(ok(""), "total_page_count", "1"), "data", items);
    }

    private static Map<String, Object> mainSearch(Req q) {
        Store st = q.st;
        String text = q.s("global_search").trim().toLowerCase();
        List<Object> places = new ArrayList<>(), drinks = new ArrayList<>();
        for (Place p : st.places) {
            if (p.name.toLowerCase().contains(text) || p.address.toLowerCase().contains(text)) {
                places.add(obj("id", p.id, "name", p.name, "address", p.address));
            }
        }
        for (Drink d : st.drinks) {
            if (d.name.toLowerCase().contains(text) || st.styleName(d).toLowerCase().contains(text)) {
                drinks.add(obj("id", d.id, "name", d.name, "style_name", st.styleName(d), "abv", d.abv));
            }
        }
        return with(ok(places.isEmpty() && drinks.isEmpty() ? "Nothing found." : ""), "data",
                obj("places_data", places, "renberia_data", drinks));
    }

    private static Map<String, Object> placeDetail(Req q) {
        Store st = q.st;
        Place p = st.place(q.s("user_property_id"));
        if (p == null) return fail("Place not found.");
        return with(ok(""), "data", obj("name", p.name, "place_type", st.name(st.property_types, p.property_type_id),
                "address", p.address, "website", p.website, "website_url", p.website, "contact_number", p.contact_number,
                "is_follow", st.following(st.placeFollows, q.s("user_id"), p.id) ? "Y" : "N",
                "latitude", p.latitude, "longitude", p.longitude, "currency_symbol", st.symbol(st.currencies, p.currency_id),
                "beer_typewise_data", st.typewise(p, "beer"), "wine_typewise_data", st.typewise(p, "wine")));
    }

    private static Map<String, Object> followPlace(Req q) {
        Place p = q.st.place(q.s("user_property_id"));
        if (p == null) return fail("Place not found.");
        if (q.st.user(q.s("user_id")) == null) return fail("User not found.");
        follow(q.st.placeFollows, q.s("user_id"), p.id);
        return ok("You are now following " + p.name + ".");
    }

    private static Map<String, Object> unfollowPlace(Req q) {
        Place p = q.st.place(q.s("user_property_id"));
        if (p == null) return fail("Place not found.");
        q.st.placeFollows.removeIf(f -> f.user_id.equals(q.s("user_id")) && f.target_id.equals(p.id));
        return ok("You are no longer following " + p.name + ".");
    }

    private static void follow(List<Follow> follows, String userId, String targetId) {
        for (Follow f : follows) if (f.user_id.equals(userId) && f.target_id.equals(targetId)) return;
        Follow f = new Follow();
        f.user_id = userId;
        f.target_id = targetId;
        f.time = Store.now();
        follows.add(f);
    }

    /** Newest first; of two at the same time, the one added later. */
    private static <T> List<T> newestFirst(List<T> rows, Function<T, String> time) {
        List<T> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort((a, b) -> time.apply(b).compareTo(time.apply(a)));
        return out;
    }

    private static Map<String, Object> placeLogs(Req q) {
        Store st = q.st;
        Place p = st.place(q.s("user_property_id"));
        if (p == null) return fail("Place not found.");
        List<Object> beer = new ArrayList<>(), wine = new ArrayList<>();
        for (Log l : newestFirst(st.logs, l -> l.time)) {
            Drink d = st.drink(l.drink_id);
            if (!l.place_id.equals(p.id)) continue;
            (d.type.equalsIgnoreCase("wine") ? wine : beer).add(obj("name", d.name, "style_name", st.styleName(d), "abv", d.abv,
                    "rating", l.rating, "renberia_id", d.id, "user_property_id", p.id, "logged_time", Store.display(l.time),
                    "first_name", st.user(l.user_id).first_name));
        }
        return with(ok(""), "data", obj("beer_data", beer, "wine_data", wine));
    }

    private static Map<String, Object> logDrink(Req q) {
        Store st = q.st;
        User u = st.user(q.s("user_id"));
        Place p = st.place(q.s("user_property_id"));
        Drink d = st.drink(q.s("renberia_id"));
        if (u == null) return fail("User not found.");
        if (p == null) return fail("Please choose the place where you had it.");
        if (d == null) return fail("Please choose a beer or wine to log.");
        Double rating = Store.number(q.s("rating"));
        Log l = new Log();
        l.id = st.newId("log", st.logs);
        l.user_id = u.id;
        l.place_id = p.id;
        l.drink_id = d.id;
        l.available = q.s("available").equalsIgnoreCase("N") ? "N" : "Y";
        l.note = q.s("note");
        l.rating = String.valueOf(rating == null ? 0f : (float) Math.max(0, Math.min(5, rating)));
        l.time = Store.now();
        st.logs.add(l);
        return ok("Your " + Store.word(d.type).toLowerCase() + " has been logged.");
    }

    private static Map<String, Object> drinkDetail(Req q) {
        Store st = q.st;
        Drink d = st.drink(q.s("renberia_id"));
        if (d == null) return fail("Drink not found.");
        String userId = q.s("user_id"), lat = q.s("current_latitude"), lon = q.s("current_longitude");
        int mine = 0;
        Log last = null;
        for (Log l : st.logs) {
            if (l.drink_id.equals(d.id) && l.user_id.equals(userId)) {
                mine++;
                last = l;
            }
        }
        List<Place> serving = new ArrayList<>();
        for (Entry e : st.menu) {
            Place p = st.place(e.place_id);
            if (e.drink_id.equals(d.id) && !"Y".equals(e.is_on_desk) && p != null && !serving.contains(p)) serving.add(p);
        }
        List<Object> areas = new ArrayList<>();
        for (Place p : byDistance(st, serving, lat, lon)) {
            List<Object> sizes = new ArrayList<>();
            for (Entry e : st.menu) {
                if (!e.place_id.equals(p.id) || !e.drink_id.equals(d.id)) continue;
                for (Size s : e.sizes) {
                    sizes.add(obj("size", s.size, "symbol", st.symbol(st.units, s.unit_id), "type_name", st.name(st.serving_types, s.type_id),
                            "currency", st.symbol(st.currencies, p.currency_id), "price", Store.price(s)));
                }
            }
            Log placeLast = null;
            for (Log l : st.logs) if (l.drink_id.equals(d.id) && l.place_id.equals(p.id)) placeLast = l;
            areas.add(obj("user_property_id", p.id, "name", p.name, "property_type", st.name(st.property_types, p.property_type_id),
                    "miles", Store.miles(st.milesTo(p, lat, lon)), "menu_updated_date", Store.plain(p.menu_updated), "available_sizes", sizes,
                    "place_last_log", placeLast == null ? obj("name", "", "available", "", "log_time", "")
                            : obj("name", st.user(placeLast.user_id).first_name, "available", placeLast.available, "log_time", Store.display(placeLast.time))));
        }
        Map<String, Object> reply = with(ok(""), "data", obj("name", d.name, "renberia_style", st.styleName(d), "abv", d.abv,
                "type", Store.word(d.type), "description", d.description));
        reply.put("total_no_of_log", String.valueOf(mine));
        reply.put("current_user_last_log", last == null ? obj("rating", "", "log_time", "") : obj("rating", last.rating, "log_time", Store.display(last.time)));
        reply.put("is_follow", st.following(st.drinkFollows, userId, d.id) ? "Y" : "N");
        reply.put("nearest_area", areas);
        return reply;
    }

    private static Map<String, Object> followDrink(Req q) {
        Drink d = q.st.drink(q.s("renberia_id"));
        if (d == null) return fail("Drink not found.");
        if (q.st.user(q.s("user_id")) == null) return fail("User not found.");
        follow(q.st.drinkFollows, q.s("user_id"), d.id);
        return ok("You are now following " + d.name + ".");
    }

    private static Map<String, Object> unfollowDrink(Req q) {
        Drink d = q.st.drink(q.s("renberia_id"));
        if (d == null) return fail("Drink not found.");
        q.st.drinkFollows.removeIf(f -> f.user_id.equals(q.s("user_id")) && f.target_id.equals(d.id));
        return ok("You are no longer following " + d.name + ".");
    }

    /** Whether a drink passes the "type" (beer, wine or "" for both) and "search_param" (name) filters. */
    private static boolean matches(Req q, Drink d) {
        String type = q.s("type").trim();
        return (type.isEmpty() || d.type.equalsIgnoreCase(type)) && d.name.toLowerCase().contains(q.s("search_param").trim().toLowerCase());
    }

    private static Map<String, Object> followingDrinks(Req q) {
        Store st = q.st;
        List<Object> items = new ArrayList<>();
        for (Follow f : newestFirst(st.drinkFollows, f -> f.time)) {
            Drink d = st.drink(f.target_id);
            if (!f.user_id.equals(q.s("user_id")) || !matches(q, d)) continue;
            items.add(obj("renberia_id", d.id, "name", d.name, "style_name", st.styleName(d), "abv", d.abv, "type", Store.word(d.type),
                    "logged_time", Store.display(f.time), "logo_path", st.drinkLogo(d)));
        }
        return items.isEmpty() ? fail("You are not following any drink yet.") : with(ok(""), "data", items);
    }

    private static Map<String, Object> myDrinks(Req q) {
        Store st = q.st;
        List<Object> items = new ArrayList<>();
        for (Log l : newestFirst(st.logs, l -> l.time)) {
            Drink d = st.drink(l.drink_id);
            if (!l.user_id.equals(q.s("user_id")) || !matches(q, d)) continue;
            items.add(obj("renberia_id", d.id, "name", d.name, "style_name", st.styleName(d), "abv", d.abv, "type", Store.word(d.type),
                    "logged_time", Store.display(l.time), "rating", l.rating, "note", l.note, "logo_path", st.drinkLogo(d),
                    "user_property_id", l.place_id, "place_name", st.place(l.place_id).name));
        }
        return items.isEmpty() ? fail("No drinks logged yet.") : paged(ok(""), items, q.s("page_no"));
    }

    /** Serving type names of a menu entry's sizes, e.g. "On Tap, Bottles". */
    private static String servedAs(Store st, Entry e) {
        List<String> names = new ArrayList<>();
        for (Size s : e.sizes) {
            String n = st.name(st.serving_types, s.type_id);
            if (!names.contains(n)) names.add(n);
        }
        return String.join(", ", names);
    }

    /** What is new at the places the user follows (their drinks and logs) and the user's own logs. */
    private static Map<String, Object> feed(Req q) {
        Store st = q.st;
        String userId = q.s("user_id");
        List<FeedRow> rows = new ArrayList<>();
        for (Entry e : st.menu) {
            Place p = st.place(e.place_id);
            Drink d = st.drink(e.drink_id);
            if (p == null || d == null || "Y".equals(e.is_on_desk) || !st.following(st.placeFollows, userId, p.id)) continue;
            rows.add(new FeedRow(feedItem(st, "m" + e.id, p, d, servedAs(st, e), e.updated_at), e.updated_at));
        }
        for (Log l : st.logs) {
            if (!l.user_id.equals(userId) && !st.following(st.placeFollows, userId, l.place_id)) continue;
            String served = "";
            for (Entry e : st.menu) if (e.place_id.equals(l.place_id) && e.drink_id.equals(l.drink_id)) served = servedAs(st, e);
            if (served.isEmpty()) served = l.available.equals("N") ? "not available" : "available";
            rows.add(new FeedRow(feedItem(st, "l" + l.id, st.place(l.place_id), st.drink(l.drink_id), served, l.time), l.time));
        }
        List<Object> items = new ArrayList<>();
        for (FeedRow row : newestFirst(rows, FeedRow::time)) items.add(row.item());
        return paged(ok(items.isEmpty() ? "Your feed is empty." : ""), items, q.s("page_no"));
    }

    private record FeedRow(Map<String, Object> item, String time) {
    }

    private static Map<String, Object> feedItem(Store st, String id, Place p, Drink d, String served, String time) {
        String logo = st.logo("place", p.id);
        return obj("id", id, "user_property_id", p.id, "place_name", p.name, "renberia_name", d.name, "renberia_type", Store.word(d.type),
                "available_in_type", served, "updated_at", Store.display(time), "logo_path", logo, "logo_original", logo);
    }

    /** Specials of followed places and of places within 25 miles, newest first. */
    private static Map<String, Object> specials(Req q) {
        Store st = q.st;
        List<Object> items = new ArrayList<>();
        for (Special s : newestFirst(st.specials, s -> s.updated_date)) {
            Place p = st.place(s.place_id);
            if (p == null) continue;
            if (st.following(st.placeFollows, q.s("user_id"), p.id) || st.milesTo(p, q.s("current_latitude"), q.s("current_longitude")) <= 25) {
                items.add(obj("id", s.id, "user_property_id", p.id, "name", p.name, "special_message", s.special_message, "updated_date", s.updated_date));
            }
        }
        return paged(ok(items.isEmpty() ? "No specials near you yet." : ""), items, q.s("page_no"));
    }

    private static Map<String, Object> contactUs(Req q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : new String[]{"email", "name", "subject", "message"}) m.put(k, q.s(k));
        m.put("time", Store.now());
        q.st.contacts.add(m);
        return ok("Thank you for contacting us. We will get back to you soon.");
    }
}
