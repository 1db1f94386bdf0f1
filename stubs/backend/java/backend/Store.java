// Stand-in for the app's backend server, which can't be had here (see README).
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The backend stand-in's state: the catalogue and places seeded from /seed.json, plus what clients add. */
public final class Store {

    /** Section keys of a place's drink menu, in the order the app reads them. */
    static final List<String> SECTIONS = Arrays.asList("featured", "on_desk", "house", "casks", "on_tap", "growlers", "bottles", "cans", "kegs");
    static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.US);

    static class Row { String id = ""; }
    /** Property types, currencies, units, serving types (section = menu section key) and drink styles. */
    static class Ref extends Row { String name, symbol, currency_name, section, style_name, type; }
    static class Place extends Row {
        String user_id = "", name = "", property_type_id = "", currency_id = "", address = "", city_state_postal_code = "";
        String latitude = "", longitude = "", contact_number = "", website = "", menu_updated = "";
        Map<String, String> hours = new HashMap<>();
    }
    static class Drink extends Row { String name = "", type = "beer", style_id = "", abv = "", ibu = "", description = "", suggested_food = "", logo = "", user_id = "", place_id = ""; }
    static class Size extends Row { String type_id = "1", size = "", unit_id = "1", price = ""; }
    static class Entry extends Row {
        String place_id = "", drink_id = "", is_featured = "N", is_on_desk = "N", is_house = "N", updated_at = "";
        List<Size> sizes = new ArrayList<>();
    }
    static class Special extends Row { String place_id = "", special_message = "", updated_date = ""; }
    static class User extends Row {
        String email = "", password = "", first_name = "", last_name = "", address = "", profile_photo = "", user_type = "4";
        String device_token = "", device_type = "", latitude = "", longitude = "";
    }
    static class Log extends Row { String user_id, place_id, drink_id, available, note, rating, time; }
    static class Follow { String user_id, target_id, time; }

    // seeded
    String about_us = "", default_latitude = "", default_longitude = "";
    List<Ref> property_types = new ArrayList<>(), currencies = new ArrayList<>(), units = new ArrayList<>(), serving_types = new ArrayList<>(), styles = new ArrayList<>();
    List<Place> places = new ArrayList<>();
    List<Drink> drinks = new ArrayList<>();
    List<Entry> menu = new ArrayList<>();
    List<Special> specials = new ArrayList<>();

    // added by clients only
    transient List<User> users = new ArrayList<>();
    transient List<Log> logs = new ArrayList<>();
    transient List<Follow> placeFollows = new ArrayList<>(), drinkFollows = new ArrayList<>();
    transient List<Map<String, String>> contacts = new ArrayList<>();
    transient Map<String, byte[]> uploads = new HashMap<>();
    private transient Map<String, Integer> lastId = new HashMap<>();

    /** What was asked, in order, as "METHOD path", as an access log shows it. */
    public final transient List<String> requests = new ArrayList<>();

    /** Place id -> last paid day of its business plan. Only tests put entries here. */
    public final transient Map<String, LocalDate> planEnd = new HashMap<>();

    static Store load() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            for (Place p : s.places) {
                for (Entry e : s.menu) {
                    if (e.place_id.equals(p.id) && e.updated_at.compareTo(p.menu_updated) > 0) p.menu_updated = e.updated_at;
                }
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed.json", e);
        }
    }

    /** A new id of the given kind, above every id of that kind seeded or given before. */
    String newId(String kind, List<? extends Row> rows) {
        int last = lastId.getOrDefault(kind, 0);
        for (Row r : rows) last = Math.max(last, num(r.id));
        lastId.put(kind, last + 1);
        return String.valueOf(last + 1);
    }

    String newSizeId() {
        List<Size> all = new ArrayList<>();
        for (Entry e : menu) all.addAll(e.sizes);
        return newId("size", all);
    }

    static <T extends Row> T find(List<T> rows, String id) {
        for (T r : rows) if (r.id.equals(id)) return r;
        return null;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() { return LocalDateTime.now().format(STAMP); }

    /** "yyyy-MM-dd HH:mm:ss" of a stored time, "" for none. */
    static String plain(String t) { return t == null || t.length() < 19 ? "" : t.substring(0, 19); }

    /** The time as the app shows it after "logged it", "Updated" and in the feed. */
    static String display(String t) {
        return t == null || t.length() < 19 ? "" : LocalDateTime.parse(t.substring(0, 19).replace(' ', 'T')).format(DISPLAY);
    }

    static String word(String type) { return "wine".equalsIgnoreCase(type) ? "Wine" : "Beer"; }

    static String miles(double m) { return String.format(Locale.US, "%.2f", m); }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Miles from the given position (the town's centre when none is sent) to the place. */
    double milesTo(Place p, String lat, String lon) {
        Double la = number(lat), lo = number(lon);
        if (la == null || lo == null) {
            la = number(default_latitude);
            lo = number(default_longitude);
        }
        return distance(la, lo, number(p.latitude), number(p.longitude));
    }

    Place place(String id) { return find(places, id); }
    Drink drink(String id) { return find(drinks, id); }
    User user(String id) { return find(users, id); }

    String name(List<Ref> refs, String id) {
        Ref r = find(refs, id);
        return r == null ? "" : r.name;
    }

    String symbol(List<Ref> refs, String id) {
        Ref r = find(refs, id);
        return r == null ? "" : r.symbol;
    }

    String styleName(Drink d) {
        Ref r = find(styles, d.style_id);
        return r == null ? "" : r.style_name;
    }

    String section(Size s) {
        Ref r = find(serving_types, s.type_id);
        return r == null ? "" : r.section;
    }

    String logo(String kind, String id) { return Backend.base() + "images/" + kind + "-" + id + ".png"; }

    String drinkLogo(Drink d) { return d.logo.isEmpty() ? logo("drink", d.id) : d.logo; }

    boolean following(List<Follow> follows, String userId, String targetId) {
        for (Follow f : follows) if (f.user_id.equals(userId) && f.target_id.equals(targetId)) return true;
        return false;
    }

    void touch(Entry e) {
        e.updated_at = now();
        Place p = place(e.place_id);
        if (p != null) p.menu_updated = e.updated_at;
    }

    /** The sections a menu entry shows in: on deck alone, else featured/house and one per serving type. */
    List<String> sectionsOf(Entry e) {
        List<String> out = new ArrayList<>();
        if ("Y".equals(e.is_on_desk)) {
            out.add("on_desk");
            return out;
        }
        if ("Y".equals(e.is_featured)) out.add("featured");
        if ("Y".equals(e.is_house)) out.add("house");
        for (Size s : e.sizes) if (!out.contains(section(s)) && SECTIONS.contains(section(s))) out.add(section(s));
        return out;
    }

    List<Entry> entries(String placeId, String type) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : menu) {
            Drink d = drink(e.drink_id);
            if (e.place_id.equals(placeId) && d != null && (type == null || d.type.equalsIgnoreCase(type))) out.add(e);
        }
        out.sort((a, b) -> drink(a.drink_id).name.compareToIgnoreCase(drink(b.drink_id).name));
        return out;
    }

    /** The nine menu sections of one drink type at a place, each with its count and records. */
    Map<String, Object> typewise(Place p, String type) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : SECTIONS) {
            List<Object> records = new ArrayList<>();
            for (Entry e : entries(p.id, type)) {
                if (!sectionsOf(e).contains(key)) continue;
                Drink d = drink(e.drink_id);
                List<Object> sizes = new ArrayList<>();
                for (Size s : e.sizes) {
                    if (key.equals("featured") || key.equals("house") || key.equals("on_desk") || key.equals(section(s))) {
                        sizes.add(Backend.obj("price", price(s), "size", s.size, "renberia_unit", symbol(units, s.unit_id),
                                "renberia_type", name(serving_types, s.type_id), "property_renberia_detail_id", s.id));
                    }
                }
                records.add(Backend.obj("beerorwine_data", Backend.obj("name", d.name, "renberia_style", styleName(d), "abv", d.abv,
                        "beerwine_id", d.id, "property_renberia_id", e.id), "beerorwine_detail_data", sizes));
            }
            out.put(key, Backend.obj("count", String.valueOf(records.size()), "records", records));
        }
        return out;
    }

    /** How many drinks of the type (null = both) the place lists in each section. */
    Map<String, Object> counts(Place p, String type) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : SECTIONS) {
            int n = 0;
            for (Entry e : entries(p.id, type)) if (sectionsOf(e).contains(key)) n++;
            out.put(key, String.valueOf(n));
        }
        return out;
    }

    static String price(Size s) { return s.price == null || s.price.trim().isEmpty() ? "0" : s.price; }

    /** The business plan of a place: in force while its paid end day has not passed. */
    Map<String, Object> plan(String placeId) {
        LocalDate end = planEnd.get(placeId), today = LocalDate.now();
        boolean in = end != null && !end.isBefore(today);
        return Backend.obj("remaining_plan_days", in ? String.valueOf(ChronoUnit.DAYS.between(today, end)) : "0",
                "is_property_in_plan", in ? "true" : "false");
    }
}
