// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.velverix.stub.server.Json.reply;
import static com.velverix.stub.server.Json.str;

/**
 * Stand-in for the app's own API server: ask-out endpoints. The cards (askout), make or break
 * (makebreak), report and block (user_report), and rating the last date (getrecentdateid,
 * rateyourdate).
 *
 * Who fits whom: user C is a card for user U when C is not U; C is approved (approval "1");
 * C's gender is one that U looks for (looking_for, case ignored); C's age is within U's from_age
 * to to_age (60 meaning 60 and above; an unknown age fits); C and U share at least one meeting
 * place; U has not swiped C yet; and neither has blocked the other. Cards come in sign-up order, at
 * most imagecount of them.
 *
 * When a date is set: when U makes C and C has already made U, and they have no date still ahead,
 * their date is set at the first common free hour of U's week (a day both chose; it starts at the
 * later of their start hours and must begin before the earlier end hour; today only from the next
 * full hour; neither of them has a date that is not cancelled in that hour), at the first of U's
 * meeting places that C also picked, in that place's cafe. Both get a notification, and the reply
 * is status 3. With no common free hour it is a match without a date (status 1). A make or break
 * between two users where either has blocked the other is answered as for a user not found, and
 * nothing is stored.
 */
final class AskoutApi {

    private static final String[][] RATING_REASONS = {
            {"1", "Great conversation"}, {"2", "Was on time"}, {"3", "Came late"},
            {"4", "Rude behaviour"}, {"5", "Looked different from the photos"}};

    private final Store store;

    AskoutApi(Store store) {
        this.store = store;
    }

    void register(Map<String, ApiServer.Endpoint> routes) {
        routes.put("askout", this::askout);
        routes.put("makebreak", this::makebreak);
        routes.put("user_report", this::userReport);
        routes.put("getrecentdateid", this::getrecentdateid);
        routes.put("rateyourdate", this::rateyourdate);
    }

    /** {id, imagecount} → {status, message, response: [{profile: {...}, mutualLikes: [..], user_photos: [urls]}]}. */
    private JsonObject askout(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        if (!u.approval.equals("1")) {
            return reply(0, "Your profile is under screening, you will be able to see matches in 48 hours.");
        }
        int count = in.has("imagecount") ? in.get("imagecount").getAsInt() : 10;
        JsonArray cards = new JsonArray();
        for (Store.User c : store.users()) {
            if (cards.size() < count && fits(u, c)) {
                JsonObject card = new JsonObject();
                card.add("profile", profile(c));
                card.add("mutualLikes", Json.strings(Store.mutualLikes(u, c)));
                card.add("user_photos", Json.strings(store.photoUrls(c)));
                cards.add(card);
            }
        }
        if (cards.size() == 0) {
            return reply(0, "You have seen all your matches for now. Invite your friends to meet more people!");
        }
        JsonObject out = reply(1, "");
        out.add("response", cards);
        return out;
    }

    private boolean fits(Store.User u, Store.User c) {
        if (c == u || !c.approval.equals("1") || u.swipes.containsKey(c.id)
                || u.blocked.contains(c.id) || c.blocked.contains(u.id)) {
            return false;
        }
        boolean gender = false;
        for (String g : u.lookingFor.split(",")) {
            gender |= !g.trim().isEmpty() && g.trim().equalsIgnoreCase(c.gender);
        }
        String age = Store.age(c);
        boolean ageFits = age.isEmpty() || u.fromAge.isEmpty()
                || (Integer.parseInt(age) >= Integer.parseInt(u.fromAge)
                && (u.toAge.equals("60") || Integer.parseInt(age) <= Integer.parseInt(u.toAge)));
        boolean place = false;
        for (String id : u.locIds) {
            place |= c.locIds.contains(id);
        }
        return gender && ageFits && place;
    }

    private JsonObject profile(Store.User c) {
        JsonObject p = new JsonObject();
        p.addProperty("id", c.id);
        p.addProperty("firstname", c.firstName);
        p.addProperty("lastname", c.lastName);
        p.addProperty("age", Store.age(c));
        p.addProperty("height", c.height);
        p.addProperty("institute", store.institutes.getOrDefault(c.instituteId, ""));
        p.addProperty("course_name", store.courses.getOrDefault(c.courseId, ""));
        p.addProperty("user_about_me", c.aboutMe);
        p.addProperty("looking_partner_for", c.lookingPartnerFor);
        p.addProperty("user_auth_meter", String.valueOf(store.authMeter(c)));
        p.addProperty("loc_name", store.locNames(c));
        p.addProperty("user_likes", c.likes);
        p.addProperty("user_voice", store.fileUrl("userVoice", c.voiceFile));
        p.addProperty("user_images", String.valueOf(c.photoCount()));
        p.addProperty("profile_picture", store.profilePictureUrl(c));
        p.addProperty("user_hometown", c.hometown);
        p.addProperty("gender", c.gender);
        return p;
    }

    /** {id, matchedid, accept ("1" make, "0" break)} → {status (3 when a date is set), message}. */
    private JsonObject makebreak(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        Store.User c = store.user(str(in, "matchedid"));
        String accept = str(in, "accept");
        if (u == null || c == null || u == c || u.blocked.contains(c.id) || c.blocked.contains(u.id)) {
            return reply(0, "User not found");
        }
        if (!accept.equals("0") && !accept.equals("1")) {
            return reply(0, "Unknown choice");
        }
        u.swipes.put(c.id, accept);
        if (accept.equals("0") || !"1".equals(c.swipes.get(u.id))) {
            return reply(1, "");
        }
        for (Store.DateRow d : store.datesOf(u)) {
            if (d.has(c.id) && !d.cancelled() && d.time.isAfter(LocalDateTime.now())) {
                return reply(1, "You already have a date with " + c.firstName);
            }
        }
        LocalDateTime time = commonFreeHour(u, c);
        String placeId = null;
        for (String id : u.locIds) {
            placeId = placeId == null && c.locIds.contains(id) ? id : placeId;
        }
        if (time == null || placeId == null) {
            return reply(1, "It's a match! Your date with " + c.firstName
                    + " will be set when you both share a free time and a meeting place.");
        }
        Store.DateRow d = store.newDate(u, c, time, placeId);
        String where = store.places.get(placeId).cafeName + ", " + store.places.get(placeId).name;
        store.notify(u, "It's a date!", "Your date with " + c.firstName + " is on "
                + d.time.format(Store.PRETTY) + " at " + where + ".", true);
        store.notify(c, "It's a date!", "Your date with " + u.firstName + " is on "
                + d.time.format(Store.PRETTY) + " at " + where + ".", true);
        return reply(3, "It's a match! Your date with " + c.firstName + " is on "
                + d.time.format(Store.PRETTY) + " at " + where + ".");
    }

    private LocalDateTime commonFreeHour(Store.User u, Store.User c) {
        List<LocalDateTime> taken = new ArrayList<>();
        for (Store.DateRow d : store.dates()) {
            if ((d.has(u.id) || d.has(c.id)) && !d.cancelled()) {
                taken.add(d.time.truncatedTo(ChronoUnit.HOURS));
            }
        }
        LocalDateTime now = LocalDateTime.now();
        for (int d = 0; d < 7; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            Store.Slot a = Store.slotOn(u, day);
            Store.Slot b = Store.slotOn(c, day);
            if (a == null || b == null || !a.selected || !b.selected) {
                continue;
            }
            int from = Math.max(a.from, b.from);
            if (d == 0) {
                from = Math.max(from, now.getHour() + 1);
            }
            for (int h = from; h < Math.min(a.to, b.to); h++) {
                if (!taken.contains(day.atTime(h, 0))) {
                    return day.atTime(h, 0);
                }
            }
        }
        return null;
    }

    /**
     * {report_by, user_id, inappropriate_photo, feel_like_spam, block, other_specify (each "0"/"1"), reason}
     * → {status, message}. A block hides the two users from each other's cards.
     */
    private JsonObject userReport(JsonObject in) {
        Store.User by = store.user(str(in, "report_by"));
        Store.User who = store.user(str(in, "user_id"));
        if (by == null || who == null || by == who) {
            return reply(0, "User not found");
        }
        Store.Report r = new Store.Report();
        r.userId = who.id;
        r.inappropriatePhoto = str(in, "inappropriate_photo").equals("1");
        r.spam = str(in, "feel_like_spam").equals("1");
        r.block = str(in, "block").equals("1");
        r.other = str(in, "other_specify").equals("1");
        r.reason = str(in, "reason");
        if (!r.inappropriatePhoto && !r.spam && !r.block && !r.other) {
            return reply(0, "Please choose why you report this user");
        }
        if (r.other && r.reason.isEmpty()) {
            return reply(0, "Please specify the reason");
        }
        by.reports.add(r);
        if (r.block) {
            by.blocked.add(who.id);
            return reply(1, who.firstName + " has been blocked");
        }
        return reply(1, "Thank you, we have received your report");
    }

    /** {id} → {status, message, DateId, ratingreasons: [{id, reason}]} for the latest held date not rated yet. */
    private JsonObject getrecentdateid(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        Store.DateRow d = store.dateToRate(u);
        if (d == null) {
            return reply(0, "You have no date to rate");
        }
        JsonArray reasons = new JsonArray();
        for (String[] r : RATING_REASONS) {
            JsonObject row = new JsonObject();
            row.addProperty("id", r[0]);
            row.addProperty("reason", r[1]);
            reasons.add(row);
        }
        JsonObject out = reply(1, "How was your date with " + store.user(d.partnerOf(u.id)).firstName + "?");
        out.addProperty("DateId", d.id);
        out.add("ratingreasons", reasons);
        return out;
    }

    /** {id, dateId, rating (0.5..5), feedback, reason (reason id)} → {status, message}. */
    private JsonObject rateyourdate(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        Store.DateRow d = store.date(str(in, "dateId"));
        if (u == null || d == null || !d.has(u.id)) {
            return reply(0, "Date not found");
        }
        if (d.cancelled() || d.time.isAfter(LocalDateTime.now())) {
            return reply(0, "You can rate a date only after it has taken place");
        }
        if (d.ratings.containsKey(u.id)) {
            return reply(0, "You have already rated this date");
        }
        float rating;
        try {
            rating = Float.parseFloat(str(in, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 0.5f || rating > 5f) {
            return reply(0, "Please Rating Dates.");
        }
        if (reason(str(in, "reason")) == null) {
            return reply(0, "Please Select Reasons For FeedBack.");
        }
        Store.Rating r = new Store.Rating();
        r.rating = rating;
        r.feedback = str(in, "feedback");
        r.reasonId = str(in, "reason");
        d.ratings.put(u.id, r);
        return reply(1, "Thank you for rating your date");
    }

    static String reason(String id) {
        for (String[] r : RATING_REASONS) {
            if (r[0].equals(id)) {
                return r[1];
            }
        }
        return null;
    }
}
