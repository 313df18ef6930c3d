// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.velverix.stub.server.Json.reply;
import static com.velverix.stub.server.Json.str;

/**
 * Stand-in for the app's own API server: match preference endpoints. The saved preferences
 * (showpreferences, preferences), the meeting places (locations, from locations.json beside the
 * server) and the week's free time (selectDateTime, saveDateTime).
 *
 * Rules (the free time week: see {@link Store}):
 * - Preferences need "Male" and/or "Female", a partner type of "Love", "Day Out" or "Friends",
 *   ages 18 to 60 with from &lt;= to ("60+" is kept as 60, which means 60 and above, and answered
 *   as "60+", the screens' label for it) and two or three different known meeting places.
 * - Saved free time needs at least one chosen day, each chosen day with hours 9 to 22, from
 *   before to; "next_week" "1" turns on "replicate next week".
 */
final class PreferencesApi {

    private static final String[] PARTNER_TYPES = {"Love", "Day Out", "Friends"};

    private final Store store;

    PreferencesApi(Store store) {
        this.store = store;
    }

    void register(Map<String, ApiServer.Endpoint> routes) {
        routes.put("showpreferences", this::showpreferences);
        routes.put("preferences", this::preferences);
        routes.put("locations", this::locations);
        routes.put("selectDateTime", this::selectDateTime);
        routes.put("saveDateTime", this::saveDateTime);
    }

    /** {id} → {status, message, datetimestatus (1 when a day of the week is chosen), response: profile row}. */
    private JsonObject showpreferences(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        JsonObject out = reply(1, "");
        out.addProperty("datetimestatus", Store.hasFreeTime(u) ? 1 : 0);
        JsonObject row = store.profileRow(u);
        if ("60".equals(u.toAge)) {
            row.addProperty("to_age", "60+");
        }
        out.add("response", row);
        return out;
    }

    /** {id, from_age, to_age, looking_for, looking_partner_for, loc_id (array of ids)} → {status, message}. */
    private JsonObject preferences(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        List<String> genders = Json.list(in, "looking_for");
        if (genders.isEmpty() || genders.size() > 2 || new HashSet<>(genders).size() < genders.size()) {
            return reply(0, "Please Select your interest");
        }
        for (String g : genders) {
            if (!g.equals("Male") && !g.equals("Female")) {
                return reply(0, "Please Select your interest");
            }
        }
        String partner = partnerType(str(in, "looking_partner_for"));
        if (partner == null) {
            return reply(0, "Please Select your Looking partner For");
        }
        int from = age(str(in, "from_age"));
        int to = age(str(in, "to_age"));
        if (from < 18 || to > 60 || from > to) {
            return reply(0, "Please select a valid age range");
        }
        List<String> places = Json.list(in, "loc_id");
        if (places.size() < 2 || places.size() > 3) {
            return reply(0, "You have to Select At least 2 Locations ");
        }
        if (new HashSet<>(places).size() < places.size()) {
            return reply(0, "Please Check Your Location ,You have Select Same Location Twice");
        }
        if (!store.places.keySet().containsAll(places)) {
            return reply(0, "Please Select your Meeting Place");
        }
        u.lookingFor = String.join(",", genders);
        u.lookingPartnerFor = partner;
        u.fromAge = String.valueOf(from);
        u.toAge = String.valueOf(to);
        u.locIds.clear();
        u.locIds.addAll(places);
        u.preferencesSet = "1";
        return reply(1, "Your preferences have been saved");
    }

    private static String partnerType(String sent) {
        for (String type : PARTNER_TYPES) {
            if (type.equalsIgnoreCase(sent)) {
                return type;
            }
        }
        return null;
    }

    /** "25" or "60+" as a number, -1 when it is not one. */
    private static int age(String sent) {
        String digits = sent.replace("+", "").trim();
        return digits.matches("[0-9]{1,3}") ? Integer.parseInt(digits) : -1;
    }

    /** GET → {status, message, response: [{location_id, location_name}]}. */
    private JsonObject locations(JsonObject in) {
        JsonArray rows = new JsonArray();
        for (Store.Place p : store.places.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("location_id", p.id);
            row.addProperty("location_name", p.name);
            rows.add(row);
        }
        JsonObject out = reply(1, "");
        out.add("response", rows);
        return out;
    }

    /** {id} → {status, message, replicate_next_week (0/1), userDates: [{free_dates, time_from, time_to, selected}] × 7}. */
    private JsonObject selectDateTime(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        JsonArray rows = new JsonArray();
        for (int d = 0; d < 7; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            Store.Slot s = Store.slotOn(u, day);
            JsonObject row = new JsonObject();
            row.addProperty("free_dates", day.toString());
            row.addProperty("time_from", String.valueOf(s == null ? 9 : s.from));
            row.addProperty("time_to", String.valueOf(s == null ? 22 : s.to));
            row.addProperty("selected", s != null && s.selected ? "1" : "0");
            rows.add(row);
        }
        JsonObject out = reply(1, "");
        out.addProperty("replicate_next_week", u.replicateNextWeek ? 1 : 0);
        out.add("userDates", rows);
        return out;
    }

    /** {id, userDates: [{free_dates, time_from, time_to, selected}], next_week ("1"/"0")} → {status, message}. */
    private JsonObject saveDateTime(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        if (in.get("userDates") == null || !in.get("userDates").isJsonArray()) {
            return reply(0, "Please select at least one date and time");
        }
        List<LocalDate> days = new ArrayList<>();
        List<Store.Slot> slots = new ArrayList<>();
        for (JsonElement e : in.getAsJsonArray("userDates")) {
            JsonObject row = e.getAsJsonObject();
            boolean selected = str(row, "selected").equals("1");
            int from = hour(str(row, "time_from"), 9);
            int to = hour(str(row, "time_to"), 22);
            try {
                days.add(LocalDate.parse(str(row, "free_dates")));
            } catch (DateTimeParseException ex) {
                return reply(0, "Please select a valid date");
            }
            if (selected && (from < 9 || to > 22 || from >= to)) {
                return reply(0, "Select valid Time Range");
            }
            slots.add(new Store.Slot(from, to, selected));
        }
        boolean anySelected = false;
        for (Store.Slot s : slots) {
            anySelected |= s.selected;
        }
        if (!anySelected) {
            return reply(0, "Please select at least one date and time");
        }
        for (int i = 0; i < days.size(); i++) {
            u.freeTimes.put(days.get(i), slots.get(i));
        }
        u.replicateNextWeek = str(in, "next_week").equals("1");
        return reply(1, "Your free time has been saved");
    }

    /** An hour "9".."22" as a number; def when none was sent; -1 when it is not a number. */
    private static int hour(String sent, int def) {
        if (sent.isEmpty()) {
            return def;
        }
        return sent.matches("[0-9]{1,2}") ? Integer.parseInt(sent) : -1;
    }
}
