// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.velverix.stub.server.Json.reply;
import static com.velverix.stub.server.Json.str;

/**
 * Stand-in for the app's own API server: date endpoints. The dates tab (datelist), a date's detail
 * (fulldatelist), tracking the partner (updatelocation from the partner's device,
 * partnerlocation) and cancelling (canceldate).
 *
 * Rules:
 * - datelist: dates still ahead (cancelled ones too, with a message) are "dates", soonest first;
 *   past ones are "olddates", latest first, with the rating the partner gave the user and the
 *   penalty card the user got for that date (card_type "0" yellow, "1" red, "" none, as the past
 *   dates list reads it).
 * - partnerlocation: position by the distance of the partner's last sent position from the cafe:
 *   more than 5 km 1, 2 to 5 km 2, 0.5 to 2 km 3, less than 0.5 km 4; "" when the partner has sent
 *   none.
 * - canceldate: either user may cancel a date that is still ahead and not cancelled yet; the
 *   partner gets a notification and the user a penalty card (see {@link Store}).
 */
final class DatesApi {

    /** The number the date detail calls for customer support. */
    static final String CUSTOMER_SUPPORT_NUMBER = "+911800000000";

    private final Store store;

    DatesApi(Store store) {
        this.store = store;
    }

    void register(Map<String, ApiServer.Endpoint> routes) {
        routes.put("datelist", this::datelist);
        routes.put("fulldatelist", this::fulldatelist);
        routes.put("updatelocation", this::updatelocation);
        routes.put("partnerlocation", this::partnerlocation);
        routes.put("canceldate", this::canceldate);
    }

    /** Keeps a position sent as text; "0.0","0.0" (no fix) and non-numbers are ignored. Returns whether kept. */
    static boolean keepPosition(Store.User u, String lati, String longi) {
        try {
            double lat = Double.parseDouble(lati);
            double lng = Double.parseDouble(longi);
            if (lat == 0 && lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return false;
            }
            u.lat = lat;
            u.lng = lng;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** {id} → {status, message, dates: [DateDataModel], olddates: [OldDatesdataModel]}. */
    private JsonObject datelist(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        List<Store.DateRow> mine = store.datesOf(u);
        mine.sort(Comparator.comparing(d -> d.time));
        LocalDateTime now = LocalDateTime.now();
        List<Store.Card> cards = store.penaltyCards(u);
        JsonArray upcoming = new JsonArray();
        List<JsonObject> past = new ArrayList<>();
        for (Store.DateRow d : mine) {
            JsonObject row = dateRow(u, d);
            if (d.time.isAfter(now)) {
                row.addProperty("cafe_id", store.places.get(d.placeId).cafeId);
                upcoming.add(row);
            } else {
                Store.Rating r = d.ratings.get(d.partnerOf(u.id));
                row.addProperty("rating", r == null ? "0" : String.valueOf(r.rating));
                row.addProperty("rating_status", r == null ? "0" : "1");
                row.addProperty("feedback", r == null ? "" : r.feedback);
                row.addProperty("reason", r == null ? "" : AskoutApi.reason(r.reasonId));
                row.addProperty("card_type", "");
                row.addProperty("reason_for_issue", "");
                for (Store.Card c : cards) {
                    if (c.date == d) {
                        row.addProperty("card_type", c.red ? "1" : "0");
                        row.addProperty("reason_for_issue", c.reason);
                    }
                }
                past.add(0, row);
            }
        }
        JsonObject out = reply(1, upcoming.size() + past.size() == 0 ? "You have no dates yet" : "");
        out.add("dates", upcoming);
        JsonArray old = new JsonArray();
        past.forEach(old::add);
        out.add("olddates", old);
        return out;
    }

    /** The fields the upcoming and past rows share, for user u: the partner, the time and the place. */
    private JsonObject dateRow(Store.User u, Store.DateRow d) {
        Store.User p = store.user(d.partnerOf(u.id));
        Store.Place place = store.places.get(d.placeId);
        JsonObject row = new JsonObject();
        row.addProperty("date_id", d.id);
        row.addProperty("user_id", p.id);
        row.addProperty("firstname", p.firstName);
        row.addProperty("lastname", p.lastName);
        row.addProperty("age", Store.age(p));
        row.addProperty("height", p.height);
        row.addProperty("user_about_me", p.aboutMe);
        row.addProperty("profile_picture", store.profilePictureUrl(p));
        row.addProperty("date_time", d.time.format(Store.DATE_TIME));
        row.addProperty("venue_id", place.id);
        row.addProperty("location_name", place.name);
        row.addProperty("cafe_name", place.cafeName);
        row.addProperty("cancel_date", d.cancelled() ? "1" : "0");
        row.addProperty("message", !d.cancelled() ? ""
                : d.cancelledBy.equals(u.id) ? "You cancelled this date" : p.firstName + " cancelled this date");
        return row;
    }

    /** {id, dateId} → {status, message, mutualLikes: [..], response: DateDetalDataModel of the partner and the date}. */
    private JsonObject fulldatelist(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        Store.DateRow d = store.date(str(in, "dateId"));
        if (u == null || d == null || !d.has(u.id)) {
            return reply(0, "Date not found");
        }
        Store.User p = store.user(d.partnerOf(u.id));
        Store.Place place = store.places.get(d.placeId);
        JsonObject row = dateRow(u, d);
        row.addProperty("Customer_support_number", CUSTOMER_SUPPORT_NUMBER);
        row.addProperty("user_hometown", p.hometown);
        row.addProperty("user_secretcode", d.secretCodes.get(u.id));
        row.addProperty("user_auth_meter", String.valueOf(store.authMeter(p)));
        row.addProperty("courses", store.courses.getOrDefault(p.courseId, ""));
        row.addProperty("institute", store.institutes.getOrDefault(p.instituteId, ""));
        row.addProperty("user_likes", p.likes);
        row.addProperty("voice", store.fileUrl("userVoice", p.voiceFile));
        row.addProperty("lati", String.valueOf(place.lat));
        row.addProperty("longi", String.valueOf(place.lng));
        JsonObject out = reply(1, "");
        out.add("mutualLikes", Json.strings(Store.mutualLikes(u, p)));
        out.add("response", row);
        return out;
    }

    /** {id, lati, longi} → {status, message}: the device's position, kept for partnerlocation. */
    private JsonObject updatelocation(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        if (!keepPosition(u, str(in, "lati"), str(in, "longi"))) {
            return reply(0, "Location not available");
        }
        return reply(1, "Location updated");
    }

    /** {patnerUserId, cafeId} → {status, message, position ("1".."4", or "")}. */
    private JsonObject partnerlocation(JsonObject in) {
        Store.User p = store.user(str(in, "patnerUserId"));
        Store.Place place = store.placeOfCafe(str(in, "cafeId"));
        if (p == null || place == null) {
            return reply(0, "Date not found");
        }
        JsonObject out;
        if (p.lat == null) {
            out = reply(1, p.firstName + " has not shared the location yet");
            out.addProperty("position", "");
            return out;
        }
        double km = distanceKm(p.lat, p.lng, place.lat, place.lng);
        int position = km > 5 ? 1 : km > 2 ? 2 : km > 0.5 ? 3 : 4;
        String[] messages = {
                p.firstName + " is more than 5 km away from " + place.cafeName,
                p.firstName + " is " + String.format(Locale.ROOT, "%.1f", km) + " km away from " + place.cafeName,
                p.firstName + " is almost at " + place.cafeName,
                p.firstName + " has reached " + place.cafeName};
        out = reply(1, messages[position - 1]);
        out.addProperty("position", String.valueOf(position));
        return out;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** {userId, dateId} → {status, message}. */
    private JsonObject canceldate(JsonObject in) {
        Store.User u = store.user(str(in, "userId"));
        Store.DateRow d = store.date(str(in, "dateId"));
        if (u == null || d == null || !d.has(u.id)) {
            return reply(0, "Date not found");
        }
        if (d.cancelled()) {
            return reply(0, "This date is already cancelled");
        }
        if (!d.time.isAfter(LocalDateTime.now())) {
            return reply(0, "A past date can not be cancelled");
        }
        d.cancelledBy = u.id;
        d.cancelledAt = LocalDateTime.now();
        store.notify(store.user(d.partnerOf(u.id)), "Date cancelled",
                u.firstName + " cancelled your date of " + d.time.format(Store.PRETTY) + ".", true);
        return reply(1, "Your date has been cancelled");
    }
}
