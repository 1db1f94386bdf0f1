// Stand-in for the app's backend server, which can't be had here (see README).
package backend;

import backend.Backend.Req;
import backend.Store.Drink;
import backend.Store.Entry;
import backend.Store.Place;
import backend.Store.Ref;
import backend.Store.Size;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.with;

/** Backend stand-in, what business owners use: their businesses and hours, drink menus, the drink catalogue and the pick lists. */
final class OwnerApi {

    private OwnerApi() {
    }

    static void register(Map<String, Function<Req, Map<String, Object>>> r) {
        r.put("places/getlistpropertytype", q -> list(q.st.property_types, "name"));
        r.put("places/getcurrencylist", q -> list(q.st.currencies, "symbol", "currency_name"));
        r.put("places/getbeernwineunitslist", q -> list(q.st.units, "symbol"));
        r.put("places/getbeernwinetypeslist", q -> list(q.st.serving_types, "name"));
        r.put("renberia/getbeernwinestylelist", OwnerApi::styles);
        r.put("places/addbusiness", OwnerApi::addBusiness);
        r.put("places/updatebusiness", OwnerApi::updateBusiness);
        r.put("places/updateplacetiming", OwnerApi::updateHours);
        r.put("places/getbusinesslist", OwnerApi::businesses);
        r.put("places/getbusinessplandetail", q -> q.st.place(q.s("user_property_id")) == null ? fail("Place not found.")
                : with(ok(""), "data", q.st.plan(q.s("user_property_id"))));
        r.put("places/searchbeernwine", OwnerApi::searchDrinks);
        r.put("renberia/getbeernwine", OwnerApi::drink);
        r.put("renberia/updatebeernwine", OwnerApi::saveDrink);
        r.put("placemenu/getbeernwinelistwithsize", OwnerApi::menu);
        r.put("placemenu/addbeernwinewithsize", OwnerApi::addToMenu);
        r.put("placemenu/updatebeernwinewithsize", OwnerApi::updateMenu);
        r.put("placemenu/removebeernwinesize", OwnerApi::removeSize);
        r.put("placemenu/updateondecktoavailable", OwnerApi::makeAvailable);
        r.put("placemenu/getbeernwinedataforupdate", OwnerApi::menuEntry);
    }

    /** A pick list: id and the named fields of each row. */
    private static Map<String, Object> list(List<Ref> refs, String... fields) {
        List<Object> items = new ArrayList<>();
        for (Ref r : refs) {
            Map<String, Object> item = obj("id", r.id);
            for (String f : fields) item.put(f, f.equals("name") ? r.name : f.equals("symbol") ? r.symbol : r.currency_name);
            items.add(item);
        }
        return with(ok(""), "data", items);
    }

    private static Map<String, Object> styles(Req q) {
        List<Object> items = new ArrayList<>();
        for (Ref r : q.st.styles) {
            if (q.s("type").isEmpty() || r.type.equalsIgnoreCase(q.s("type"))) items.add(obj("id", r.id, "style_name", r.style_name));
        }
        return with(ok(""), "data", items);
    }

    /** Coordinates of the gazetteer entry whose name or street the address names, or null. */
    private static String[] locate(String address) {
        String a = address.toLowerCase();
        for (JsonElement e : Backend.gazetteer()) {
            JsonObject g = e.getAsJsonObject();
            String street = g.get("address").getAsString().split(",")[0].toLowerCase();
            if (a.contains(g.get("name").getAsString().toLowerCase()) || a.contains(street)) {
                return new String[]{g.get("lat").getAsString(), g.get("lng").getAsString()};
            }
        }
        return null;
    }

    /** Checks and copies the fields add and update share; null when they are fine, else the refusal. */
    private static Map<String, Object> fill(Req q, Place p) {
        if (q.s("name").trim().isEmpty()) return fail("Please enter the business name.");
        if (Store.find(q.st.property_types, q.s("property_type_id")) == null) return fail("Please choose the type of business.");
        if (Store.find(q.st.currencies, q.s("currency_id")) == null) return fail("Please choose a currency.");
        p.name = q.s("name").trim();
        p.property_type_id = q.s("property_type_id");
        p.currency_id = q.s("currency_id");
        p.contact_number = q.s("contact_number");
        p.website = q.s("website");
        String[] at = locate(q.s("address") + " " + p.city_state_postal_code);
        if (!q.s("address").equals(p.address) && at != null) {
            p.latitude = at[0];
            p.longitude = at[1];
        }
        p.address = q.s("address");
        return null;
    }

    private static Map<String, Object> addBusiness(Req q) {
        if (q.st.user(q.s("user_id")) == null) return fail("User not found.");
        Place p = new Place();
        p.user_id = q.s("user_id");
        p.city_state_postal_code = q.s("city_state_postal_code");
        p.latitude = q.st.default_latitude;
        p.longitude = q.st.default_longitude;
        Map<String, Object> refused = fill(q, p);
        if (refused != null) return refused;
        p.id = q.st.newId("place", q.st.places);
        q.st.places.add(p);
        return with(ok("Your business has been added."), "data", obj("id", p.id));
    }

    private static Map<String, Object> updateBusiness(Req q) {
        Place p = q.st.place(q.s("id"));
        if (p == null) return fail("Business not found.");
        Map<String, Object> refused = fill(q, p);
        return refused != null ? refused : ok("Your business has been updated.");
    }

    private static Map<String, Object> timings(Place p) {
        Map<String, Object> out = obj();
        for (String day : Store.DAYS) {
            out.put(day + "_open", p.hours.getOrDefault(day + "_open", ""));
            out.put(day + "_close", p.hours.getOrDefault(day + "_close", ""));
        }
        return out;
    }

    private static Map<String, Object> updateHours(Req q) {
        Place p = q.st.place(q.s("user_property_id"));
        if (p == null) return fail("Business not found.");
        for (String day : Store.DAYS) {
            p.hours.put(day + "_open", q.s(day + "_open"));
            p.hours.put(day + "_close", q.s(day + "_close"));
        }
        return with(ok("Your business hours have been updated."), "data", timings(p));
    }

    private static Map<String, Object> businesses(Req q) {
        Store st = q.st;
        List<Object> items = new ArrayList<>();
        for (Place p : st.places) {
            if (!p.user_id.equals(q.s("user_id")) || p.user_id.isEmpty()) continue;
            items.add(obj("id", p.id, "name", p.name, "currency_symbol", st.symbol(st.currencies, p.currency_id), "currency_id", p.currency_id,
                    "property_type", st.name(st.property_types, p.property_type_id), "property_type_id", p.property_type_id,
                    "address", p.address, "latitude", p.latitude, "longitude", p.longitude, "contact_number", p.contact_number,
                    "website", p.website, "plan_detail", st.plan(p.id), "place_timings", timings(p)));
        }
        return with(ok(items.isEmpty() ? "You have not added a business yet." : ""), "data", items);
    }

    private static Map<String, Object> searchDrinks(Req q) {
        List<Drink> hits = new ArrayList<>();
        for (Drink d : q.st.drinks) {
            if (d.type.equalsIgnoreCase(q.s("type")) && d.name.toLowerCase().contains(q.s("search").trim().toLowerCase())) hits.add(d);
        }
        hits.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        List<Object> items = new ArrayList<>();
        for (Drink d : hits) items.add(obj("renberia_id", d.id, "name", d.name));
        return with(ok(""), "data", items);
    }

    private static Map<String, Object> drink(Req q) {
        Drink d = q.st.drink(q.s("id"));
        return d == null ? fail("Drink not found.") : with(ok(""), "data", obj("id", d.id, "name", d.name, "type", d.type.equalsIgnoreCase("wine") ? "W" : "B"));
    }

    /** Adds a drink to the catalogue (empty id) or changes one. */
    private static Map<String, Object> saveDrink(Req q) {
        Store st = q.st;
        String type = q.s("type").toLowerCase();
        if (q.s("name").trim().isEmpty()) return with(fail("Please enter the name of the drink."), "data", obj());
        if (!type.equals("beer") && !type.equals("wine")) return with(fail("Please choose beer or wine."), "data", obj());
        Drink d = q.s("id").isEmpty() ? new Drink() : st.drink(q.s("id"));
        if (d == null) return with(fail("Drink not found."), "data", obj());
        d.name = q.s("name").trim();
        d.type = type;
        d.style_id = q.s("renberia_style_id");
        d.abv = q.s("abv");
        d.ibu = q.s("ibu");
        d.description = q.s("description");
        d.suggested_food = q.s("suggested_food");
        d.user_id = q.s("user_id");
        d.place_id = q.s("user_property_id");
        if (d.id.isEmpty()) {
            d.id = st.newId("drink", st.drinks);
            st.drinks.add(d);
        }
        String logo = DrinkerApi.upload(st, "drink-" + d.id, q.s("logo"), q.s("image_extension"));
        if (logo != null) d.logo = logo;
        return with(ok(q.s("id").isEmpty() ? d.name + " has been added." : d.name + " has been updated."), "data", obj("id", d.id, "name", d.name));
    }

    private static Map<String, Object> menu(Req q) {
        Place p = q.st.place(q.s("user_property_id"));
        if (p == null) return fail("Business not found.");
        return with(ok(""), "data", obj("beer_typewise_data", q.st.typewise(p, "beer"), "wine_typewise_data", q.st.typewise(p, "wine")));
    }

    private static void copyFlags(JsonObject from, Entry to) {
        to.is_featured = str(from, "is_featured").equalsIgnoreCase("Y") ? "Y" : "N";
        to.is_on_desk = str(from, "is_on_desk").equalsIgnoreCase("Y") ? "Y" : "N";
        to.is_house = str(from, "is_house").equalsIgnoreCase("Y") ? "Y" : "N";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static void copySize(JsonObject from, Size to) {
        to.type_id = str(from, "renberia_type_id").isEmpty() ? "1" : str(from, "renberia_type_id");
        to.unit_id = str(from, "renberia_unit_id").isEmpty() ? "1" : str(from, "renberia_unit_id");
        to.size = str(from, "size");
        to.price = str(from, "price");
    }

    private static List<JsonObject> sizes(Req q) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = q.data.get("property_renberia_detail");
        if (e != null && e.isJsonArray()) for (JsonElement s : e.getAsJsonArray()) if (s.isJsonObject()) out.add(s.getAsJsonObject());
        return out;
    }

    private static Map<String, Object> addToMenu(Req q) {
        Store st = q.st;
        JsonObject pr = q.o("property_renberia");
        Place p = st.place(str(pr, "user_property_id"));
        Drink d = st.drink(str(pr, "renberia_id"));
        if (p == null) return fail("Business not found.");
        if (d == null) return fail("Please choose a beer or wine.");
        if (sizes(q).isEmpty()) return fail("Please add at least one size.");
        for (Entry e : st.menu) if (e.place_id.equals(p.id) && e.drink_id.equals(d.id)) return fail(d.name + " is already on your menu.");
        Entry e = new Entry();
        e.id = st.newId("entry", st.menu);
        e.place_id = p.id;
        e.drink_id = d.id;
        copyFlags(pr, e);
        for (JsonObject s : sizes(q)) {
            Size size = new Size();
            copySize(s, size);
            size.id = st.newSizeId();
            e.sizes.add(size);
        }
        st.menu.add(e);
        st.touch(e);
        return ok(d.name + " has been added to your drink menu.");
    }

    /** The menu entry a size belongs to, or null. */
    private static Entry entryOf(Store st, String sizeId) {
        for (Entry e : st.menu) for (Size s : e.sizes) if (s.id.equals(sizeId)) return e;
        return null;
    }

    private static Map<String, Object> updateMenu(Req q) {
        Store st = q.st;
        JsonObject pr = q.o("property_renberia");
        Entry e = Store.find(st.menu, str(pr, "id"));
        for (JsonObject s : sizes(q)) if (e == null) e = entryOf(st, str(s, "id"));
        if (e == null) return fail("This drink is not on your menu.");
        Drink d = st.drink(str(pr, "renberia_id"));
        if (d == null) return fail("Please choose a beer or wine.");
        e.drink_id = d.id;
        copyFlags(pr, e);
        for (JsonObject s : sizes(q)) {
            Size size = Store.find(e.sizes, str(s, "id"));
            if (size == null) {
                size = new Size();
                size.id = st.newSizeId();
                e.sizes.add(size);
            }
            copySize(s, size);
        }
        st.touch(e);
        return ok(d.name + " has been updated.");
    }

    private static Map<String, Object> removeSize(Req q) {
        Store st = q.st;
        Entry e = entryOf(st, q.s("property_renberia_detail_id"));
        if (e == null) return fail("This size is not on the menu.");
        e.sizes.removeIf(s -> s.id.equals(q.s("property_renberia_detail_id")));
        st.touch(e);
        if (e.sizes.isEmpty()) st.menu.remove(e);
        return ok("The size has been removed.");
    }

    private static Map<String, Object> makeAvailable(Req q) {
        int n = 0;
        for (String id : q.list("property_renberia_ids")) {
            Entry e = Store.find(q.st.menu, id);
            if (e == null) continue;
            e.is_on_desk = "N";
            q.st.touch(e);
            n++;
        }
        return n == 0 ? fail("Please select the drinks to make available.") : ok(n == 1 ? "The drink is now available." : n + " drinks are now available.");
    }

    /** One menu entry and the asked sizes of it, found by its id or by the ids of its sizes. */
    private static Map<String, Object> menuEntry(Req q) {
        Store st = q.st;
        List<String> ids = q.list("property_renberia_detail_ids");
        Entry e = Store.find(st.menu, q.s("property_renberia_id"));
        for (String id : ids) if (e == null) e = entryOf(st, id);
        if (e == null) return fail("This drink is not on your menu.");
        Drink d = st.drink(e.drink_id);
        List<Object> sizes = new ArrayList<>();
        for (Size s : e.sizes) {
            if (!ids.isEmpty() && !ids.contains(s.id)) continue;
            sizes.add(obj("id", s.id, "renberia_type_id", s.type_id, "renberia_type_name", st.name(st.serving_types, s.type_id),
                    "renberia_unit_id", s.unit_id, "renberia_unit_name", st.symbol(st.units, s.unit_id), "size", s.size, "price", Store.price(s)));
        }
        return with(ok(""), "data", obj("property_renberia", obj("renberia_id", d.id, "renberia_name", d.name,
                "is_featured", e.is_featured, "is_on_desk", e.is_on_desk, "is_house", e.is_house), "property_renberia_detail", sizes));
    }
}
