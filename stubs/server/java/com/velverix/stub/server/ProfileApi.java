// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static com.velverix.stub.server.Json.reply;
import static com.velverix.stub.server.Json.str;

/**
 * Stand-in for the app's own API server: profile endpoints. The saved profile (showdescription,
 * description), photos (showuserimages, saveuserimages, profilepicture, deletephoto), the
 * institute and course lists (institutes, courses, from the data files beside the server),
 * authenticity (profilestrength, linkwithlinkedin), penalty cards (penaltyscore) and the
 * casanova score (casanovascore).
 *
 * Rules (approval, meter, penalty cards and dates held: see {@link Store}):
 * - Photos: four slots; the first photo stored becomes the profile picture; a user keeps at least
 *   two photos; deleting the profile picture makes the first remaining photo the profile picture.
 * - A description sent without a voice note keeps the one stored.
 * - Casanova titles by dates held: 0 "Shy Heart", 1 "Dater", 3 "Charmer", 5 "Heartthrob",
 *   10 "Casanova"; the next milestone is the number of dates of the next title (none at the top).
 * - Penalty cards reach the app as card_type "1" (yellow) or "2" (red), the three latest.
 */
final class ProfileApi {

    private static final int[] MILESTONES = {0, 1, 3, 5, 10};
    private static final String[] TITLES = {"Shy Heart", "Dater", "Charmer", "Heartthrob", "Casanova"};

    private final Store store;

    ProfileApi(Store store) {
        this.store = store;
    }

    void register(Map<String, ApiServer.Endpoint> routes) {
        routes.put("showdescription", this::showdescription);
        routes.put("description", this::description);
        routes.put("showuserimages", this::showuserimages);
        routes.put("saveuserimages", this::saveuserimages);
        routes.put("profilepicture", this::profilepicture);
        routes.put("deletephoto", this::deletephoto);
        routes.put("institutes", in -> names(store.institutes, "institution_name"));
        routes.put("courses", in -> names(store.courses, "course_name"));
        routes.put("profilestrength", this::profilestrength);
        routes.put("linkwithlinkedin", this::linkwithlinkedin);
        routes.put("penaltyscore", this::penaltyscore);
        routes.put("casanovascore", this::casanovascore);
    }

    /** {id} → {status, message, datetimestatus, response: profile row}. */
    private JsonObject showdescription(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        JsonObject out = reply(1, "");
        out.addProperty("datetimestatus", Store.hasFreeTime(u) ? 1 : 0);
        out.add("response", store.profileRow(u));
        return out;
    }

    /** {id, height, user_about_me, institute (id), course (id), voice (base64 or "")} → {status, message, response: user row}. */
    private JsonObject description(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        String height = str(in, "height");
        if (height.split("#").length < 3) {
            return reply(0, "please select height");
        }
        if (str(in, "user_about_me").isEmpty()) {
            return reply(0, "Please enter about me");
        }
        if (!store.institutes.containsKey(str(in, "institute"))) {
            return reply(0, "Please Select Institute");
        }
        if (!store.courses.containsKey(str(in, "course"))) {
            return reply(0, "Please Select Course");
        }
        byte[] voice = null;
        if (!str(in, "voice").isEmpty()) {
            voice = Store.decode(str(in, "voice"));
            if (voice == null) {
                return reply(0, "The voice note could not be read, please record it again");
            }
        }
        u.height = height;
        u.aboutMe = str(in, "user_about_me");
        u.instituteId = str(in, "institute");
        u.courseId = str(in, "course");
        if (voice != null) {
            u.voiceFile = store.storeFile("userVoice", u.id + "_voice", voice);
        }
        u.approval = u.photoCount() >= 2 ? "1" : "0";
        JsonObject out = reply(1, u.approval.equals("1") ? "Your profile has been saved"
                : "Your profile is under screening, you will be able to see matches in 48 hours.");
        out.add("response", store.userRow(u));
        return out;
    }

    /** {id} → {status, message, response: [{user_image, user_image_type ("1" profile picture, else "0"), position}]}. */
    private JsonObject showuserimages(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        JsonArray rows = new JsonArray();
        for (int slot = 1; slot <= 4; slot++) {
            if (u.photos[slot] != null) {
                JsonObject row = new JsonObject();
                row.addProperty("user_image", u.photos[slot]);
                row.addProperty("user_image_type", slot == u.activePhoto ? "1" : "0");
                row.addProperty("position", String.valueOf(slot));
                rows.add(row);
            }
        }
        JsonObject out = reply(1, "");
        out.add("response", rows);
        return out;
    }

    /** {id, image (base64), position ("1".."4")} → {status, message}. */
    private JsonObject saveuserimages(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        int slot = slot(in);
        byte[] image = Store.decode(str(in, "image"));
        if (u == null) {
            return reply(0, "User not found");
        }
        if (slot == 0) {
            return reply(0, "Please choose a photo slot");
        }
        if (image == null || !Store.isImage(image)) {
            return reply(0, "The photo could not be read, please choose another one");
        }
        u.photos[slot] = store.storeFile("userImages", u.id + "_" + slot, image);
        if (u.activePhoto == 0) {
            u.activePhoto = slot;
        }
        return reply(1, "Your photo has been uploaded");
    }

    /** {id, position} → {status, message}. */
    private JsonObject profilepicture(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        int slot = slot(in);
        if (u == null) {
            return reply(0, "User not found");
        }
        if (slot == 0 || u.photos[slot] == null) {
            return reply(0, "Please upload a photo in this place first");
        }
        u.activePhoto = slot;
        return reply(1, "Your profile picture has been changed");
    }

    /** {id, position, filename} → {status, message}. */
    private JsonObject deletephoto(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        int slot = slot(in);
        if (u == null) {
            return reply(0, "User not found");
        }
        if (slot == 0 || u.photos[slot] == null) {
            return reply(0, "There is no photo in this place");
        }
        if (u.photoCount() <= 2) {
            return reply(0, "Can not delete this image, but can replace it.");
        }
        u.photos[slot] = null;
        if (u.activePhoto == slot) {
            u.activePhoto = 0;
            for (int i = 4; i >= 1; i--) {
                u.activePhoto = u.photos[i] != null ? i : u.activePhoto;
            }
        }
        return reply(1, "Your photo has been deleted");
    }

    private static int slot(JsonObject in) {
        String position = str(in, "position");
        return position.matches("[1-4]") ? Integer.parseInt(position) : 0;
    }

    private static JsonObject names(Map<String, String> list, String nameKey) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> e : list.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", e.getKey());
            row.addProperty(nameKey, e.getValue());
            rows.add(row);
        }
        JsonObject out = reply(1, "");
        out.add("response", rows);
        return out;
    }

    /** {id} → {status, message, profilestrength: {...}} ("1" verified; document status "0" none, "2" pending, "1" verified). */
    private JsonObject profilestrength(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", u.id);
        p.addProperty("user_id", u.id);
        p.addProperty("facebook", "1");
        p.addProperty("mobile", u.mobVerify);
        p.addProperty("linkedin", u.linkedinUrl.isEmpty() ? "0" : "1");
        p.addProperty("edu_docs", "1".equals(u.eduDocStatus) ? "1" : "0");
        p.addProperty("adahar_card", "1".equals(u.idDocStatus) ? "1" : "0");
        p.addProperty("status", "1");
        p.addProperty("linkedin_url", u.linkedinUrl);
        p.addProperty("edu_docs_url", store.fileUrl("userDocs", u.eduDocFile));
        p.addProperty("adahar_card_url", store.fileUrl("userDocs", u.idDocFile));
        p.addProperty("user_auth_meter", String.valueOf(store.authMeter(u)));
        p.addProperty("edu_docs_status", u.eduDocStatus);
        p.addProperty("adhar_card_status", u.idDocStatus);
        JsonObject out = reply(1, "");
        out.add("profilestrength", p);
        return out;
    }

    /** {id, url} → {status, message}. */
    private JsonObject linkwithlinkedin(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        String url = str(in, "url");
        if (u == null) {
            return reply(0, "User not found");
        }
        if (!url.startsWith("http")) {
            return reply(0, "Your LinkedIn profile could not be linked");
        }
        u.linkedinUrl = url;
        return reply(1, "Your LinkedIn profile has been linked");
    }

    /** {id} → {status, message, response: [{card_type, reason_for_issue}]}; status 0 when there is no card. */
    private JsonObject penaltyscore(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        List<Store.Card> cards = store.penaltyCards(u);
        if (cards.isEmpty()) {
            return reply(0, "You have no penalty cards. Keep it up!");
        }
        JsonArray rows = new JsonArray();
        for (int i = cards.size() - 1; i >= 0 && rows.size() < 3; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("card_type", cards.get(i).red ? "2" : "1");
            row.addProperty("reason_for_issue", cards.get(i).reason);
            rows.add(row);
        }
        JsonObject out = reply(1, "");
        out.add("response", rows);
        return out;
    }

    /** {id} → {status, message, response: {Number_of_dates, casanova_title, next_date_milestone, next_title}}. */
    private JsonObject casanovascore(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        int held = store.datesHeld(u);
        int level = 0;
        while (level + 1 < MILESTONES.length && held >= MILESTONES[level + 1]) {
            level++;
        }
        JsonObject score = new JsonObject();
        score.addProperty("Number_of_dates", String.valueOf(held));
        score.addProperty("casanova_title", TITLES[level]);
        if (level + 1 < MILESTONES.length) {
            score.addProperty("next_date_milestone", MILESTONES[level + 1]);
            score.addProperty("next_title", TITLES[level + 1]);
        } else {
            score.addProperty("next_title", "");
        }
        JsonObject out = reply(1, "");
        out.add("response", score);
        return out;
    }
}
