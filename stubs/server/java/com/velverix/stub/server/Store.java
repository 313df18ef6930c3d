// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app's own API server: the in-memory state that every endpoint file shares
 * (users, dates, stored files, the last one-time code), the lists read from the data files beside
 * it (institutes.json, courses.json, locations.json) and the values computed from that state.
 *
 * Rules computed here:
 * - Free time: a user's week is today and the six days after it. A day has the slot the user saved
 *   for that date; with "replicate next week" on, a day with nothing saved takes the slot saved
 *   for the same weekday in an earlier week.
 * - Authenticity meter: 20 for each verified item of five (Facebook, always verified by sign-in;
 *   mobile; LinkedIn; education document; identity card). An uploaded document stays pending
 *   ("2") until someone verifies it (a test sets its status to "1").
 * - Dates held: the user's dates that are past and not cancelled.
 * - Penalty cards: one card for each date the user cancelled, in the order cancelled; every third
 *   card is red, the others yellow.
 * - Approval: a submitted profile is approved ("1") when it has at least two photos, a height, an
 *   about-me text, an institute and a course; otherwise it stays under screening ("0").
 *
 * Tests reach this state through {@link ApiServer#store()}: {@link #seedUser}, {@link #addDate},
 * {@link #user}, {@link #userByFacebookId}, {@link #lastOtp} and {@link #dates}. Rows have public
 * fields that a test may read or set.
 */
public final class Store {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter PRETTY = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

    /** A user's row. Flags hold the wire values ("0"/"1"; documents "0" none, "2" pending, "1" verified). */
    public static final class User {
        public final String id;
        public String facebookId = "", firstName = "", lastName = "", email = "", gender = "";
        /** Facebook's "MM/dd/yyyy". */
        public String birthday = "";
        public String facebookPicture = "", likes = "", aboutMe = "", hometown = "", pincode = "";
        public String educationHistory = "", deviceId = "", fcmId = "";
        /** The referral code sent at sign-up, and the id of the user whose promo code it is. */
        public String refcode = "", referredBy = "";
        public String promoCode = "";
        public String mobile = "", pendingMobile = "", otp = "";
        public String mobVerify = "0", approval = "0", preferencesSet = "0";
        /** "5#F#8#in" as the app sends it. */
        public String height = "", instituteId = "", courseId = "", voiceFile = "";
        /** "Male", "Female" or "Male,Female"; "Love", "Day Out" or "Friends"; ages "18".."60" (60 = 60+). */
        public String lookingFor = "", lookingPartnerFor = "", fromAge = "", toAge = "";
        public final List<String> locIds = new ArrayList<>();
        public final Map<LocalDate, Slot> freeTimes = new TreeMap<>();
        public boolean replicateNextWeek;
        public String linkedinUrl = "", eduDocFile = "", eduDocStatus = "0", idDocFile = "", idDocStatus = "0";
        public String notify = "1";
        /** Photo file names (under userImages/) in slots 1 to 4; index 0 is unused. */
        public final String[] photos = new String[5];
        /** The slot of the profile picture, 0 when there is none. */
        public int activePhoto;
        /** Last known position, null until one is sent. */
        public Double lat, lng;
        /** This user's swipes: other user's id to "1" (make) or "0" (break). */
        public final Map<String, String> swipes = new HashMap<>();
        /** Ids of users this user blocked. */
        public final Set<String> blocked = new HashSet<>();
        public final List<Notification> notifications = new ArrayList<>();
        /** Reports this user made. */
        public final List<Report> reports = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();
        public final List<String> contactMessages = new ArrayList<>();

        User(String id) {
            this.id = id;
        }

        public String name() {
            return (firstName + " " + lastName).trim();
        }

        public int photoCount() {
            int n = 0;
            for (int i = 1; i <= 4; i++) {
                if (photos[i] != null) {
                    n++;
                }
            }
            return n;
        }
    }

    /** One day's free time: hours from..to (9 to 22), and whether the day is chosen. */
    public static final class Slot {
        public int from, to;
        public boolean selected;

        public Slot(int from, int to, boolean selected) {
            this.from = from;
            this.to = to;
            this.selected = selected;
        }
    }

    public static final class Notification {
        public final String id;
        public String heading, message, loggedOn;
        public boolean canDelete, read;

        Notification(String id) {
            this.id = id;
        }
    }

    public static final class Report {
        public String userId = "", reason = "";
        public boolean inappropriatePhoto, spam, block, other;
    }

    public static final class Rating {
        public float rating;
        public String feedback = "", reasonId = "";
    }

    /** A date of two users at a meeting place (a location of locations.json and its cafe). */
    public static final class DateRow {
        public final String id, userA, userB;
        public LocalDateTime time;
        public String placeId;
        public String cancelledBy = "";
        public LocalDateTime cancelledAt;
        /** Each user's secret code for this date. */
        public final Map<String, String> secretCodes = new HashMap<>();
        /** Ratings by the id of the user who rated. */
        public final Map<String, Rating> ratings = new HashMap<>();

        DateRow(String id, String userA, String userB) {
            this.id = id;
            this.userA = userA;
            this.userB = userB;
        }

        public boolean cancelled() {
            return !cancelledBy.isEmpty();
        }

        boolean has(String userId) {
            return userA.equals(userId) || userB.equals(userId);
        }

        String partnerOf(String userId) {
            return userA.equals(userId) ? userB : userA;
        }
    }

    static final class Place {
        String id, name, cafeId, cafeName;
        double lat, lng;
    }

    static final class Card {
        DateRow date;
        boolean red;
        String reason;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final Map<String, String> institutes = readNames("institutes.json", "id", "institution_name");
    final Map<String, String> courses = readNames("courses.json", "id", "course_name");
    final Map<String, Place> places = readPlaces();

    private final String baseUrl;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<DateRow> dates = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Random random = new Random();
    private String lastOtp = "";
    private int nextUserId = 1, nextDateId = 1, nextNotificationId = 1, nextFileId = 1;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- accessors for tests ----

    /**
     * Adds a user who has finished every step: mobile verified, identity card uploaded (pending),
     * approved, two photos, height, about me, the first institute and course, preferences set
     * (the other gender, 18 to 60+, "Love", the first three places) and free every day of the week
     * from 9 to 22 with "replicate next week" on. gender is Facebook's "male" or "female".
     */
    public synchronized User seedUser(String facebookId, String firstName, String gender, int age) {
        User u = newUser(facebookId);
        u.firstName = firstName;
        u.gender = gender;
        u.email = facebookId + "@mail.example";
        u.birthday = LocalDate.now().minusYears(age).format(BIRTHDAY);
        u.mobile = "9000000" + String.format(Locale.ROOT, "%03d", Integer.parseInt(u.id) % 1000);
        u.mobVerify = "1";
        u.idDocStatus = "2";
        u.height = "5#F#8#in";
        u.aboutMe = "Hi, I am " + firstName + ".";
        u.instituteId = institutes.keySet().iterator().next();
        u.courseId = courses.keySet().iterator().next();
        for (int slot = 1; slot <= 2; slot++) {
            u.photos[slot] = storeFile("userImages", u.id + "_" + slot, solidPng(Integer.parseInt(u.id), slot));
        }
        u.activePhoto = 1;
        u.approval = "1";
        u.lookingFor = "female".equalsIgnoreCase(gender) ? "Male" : "Female";
        u.lookingPartnerFor = "Love";
        u.fromAge = "18";
        u.toAge = "60";
        for (String placeId : places.keySet()) {
            if (u.locIds.size() < 3) {
                u.locIds.add(placeId);
            }
        }
        for (int d = 0; d < 7; d++) {
            u.freeTimes.put(LocalDate.now().plusDays(d), new Slot(9, 22, true));
        }
        u.replicateNextWeek = true;
        u.preferencesSet = "1";
        return u;
    }

    /** Adds a date of the two users at dateTime ("yyyy-MM-dd HH:mm:ss"), at the place placeId. */
    public synchronized DateRow addDate(String userA, String userB, String dateTime, String placeId) {
        return newDate(user(userA), user(userB), LocalDateTime.parse(dateTime, DATE_TIME), placeId);
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized User userByFacebookId(String facebookId) {
        for (User u : users.values()) {
            if (u.facebookId.equals(facebookId)) {
                return u;
            }
        }
        return null;
    }

    /** The code of the last one-time code SMS; its text is the code followed by " is your verification code". */
    public synchronized String lastOtp() {
        return lastOtp;
    }

    public synchronized List<DateRow> dates() {
        return new ArrayList<>(dates);
    }

    // ---- shared by the endpoint files ----

    Iterable<User> users() {
        return users.values();
    }

    User newUser(String facebookId) {
        User u = new User(String.valueOf(nextUserId++));
        u.facebookId = facebookId;
        u.promoCode = "REF" + (1000 + Integer.parseInt(u.id));
        users.put(u.id, u);
        notify(u, "Welcome", "Complete your profile and preferences to start meeting people.", false);
        return u;
    }

    DateRow newDate(User a, User b, LocalDateTime time, String placeId) {
        DateRow d = new DateRow(String.valueOf(nextDateId++), a.id, b.id);
        d.time = time;
        d.placeId = placeId;
        d.secretCodes.put(a.id, String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        d.secretCodes.put(b.id, String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        dates.add(d);
        return d;
    }

    DateRow date(String id) {
        for (DateRow d : dates) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    List<DateRow> datesOf(User u) {
        List<DateRow> out = new ArrayList<>();
        for (DateRow d : dates) {
            if (d.has(u.id)) {
                out.add(d);
            }
        }
        return out;
    }

    void notify(User u, String heading, String message, boolean canDelete) {
        Notification n = new Notification(String.valueOf(nextNotificationId++));
        n.heading = heading;
        n.message = message;
        n.loggedOn = LocalDateTime.now().format(DATE_TIME);
        n.canDelete = canDelete;
        u.notifications.add(n);
    }

    String newOtp() {
        lastOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        return lastOtp;
    }

    /** Stores bytes as folder/name-N.ext and returns that file name. */
    String storeFile(String folder, String name, byte[] bytes) {
        String[] type = fileType(bytes);
        String file = name + "-" + (nextFileId++) + type[0];
        files.put(folder + "/" + file, new StoredFile(bytes, type[1]));
        return file;
    }

    StoredFile file(String path) {
        return files.get(path);
    }

    String fileUrl(String folder, String file) {
        return file == null || file.isEmpty() ? "" : baseUrl + "/" + folder + "/" + file;
    }

    /** The bytes of a base64 text (line breaks allowed), or null when it is empty or not base64. */
    static byte[] decode(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether bytes start like a JPEG, PNG, GIF or WebP picture. */
    static boolean isImage(byte[] bytes) {
        return fileType(bytes)[1].startsWith("image/");
    }

    private static String[] fileType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return new String[]{".jpg", "image/jpeg"};
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new String[]{".png", "image/png"};
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return new String[]{".gif", "image/gif"};
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') {
            return new String[]{".webp", "image/webp"};
        }
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            return new String[]{".m4a", "audio/mp4"};
        }
        return new String[]{".bin", "application/octet-stream"};
    }

    String profilePictureUrl(User u) {
        return u.activePhoto == 0 ? "" : fileUrl("userImages", u.photos[u.activePhoto]);
    }

    /** URLs of the user's photos, the profile picture first. */
    List<String> photoUrls(User u) {
        List<String> out = new ArrayList<>();
        if (u.activePhoto != 0) {
            out.add(profilePictureUrl(u));
        }
        for (int i = 1; i <= 4; i++) {
            if (u.photos[i] != null && i != u.activePhoto) {
                out.add(fileUrl("userImages", u.photos[i]));
            }
        }
        return out;
    }

    /** Age in whole years from the Facebook birthday, "" when it is unknown. */
    static String age(User u) {
        try {
            LocalDate born = LocalDate.parse(u.birthday, BIRTHDAY);
            return String.valueOf(Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static boolean liked(List<String> a, String b) {
        for (String s : a) {
            if (s.equalsIgnoreCase(b)) {
                return true;
            }
        }
        return false;
    }

    /** Likes of both users (case ignored), in a's order. */
    static List<String> mutualLikes(User a, User b) {
        List<String> theirs = splitLikes(b.likes);
        List<String> out = new ArrayList<>();
        for (String like : splitLikes(a.likes)) {
            if (liked(theirs, like) && !liked(out, like)) {
                out.add(like);
            }
        }
        return out;
    }

    private static List<String> splitLikes(String likes) {
        List<String> out = new ArrayList<>();
        for (String s : likes.split("\\s*,\\s*")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    String locNames(User u) {
        List<String> names = new ArrayList<>();
        for (String id : u.locIds) {
            names.add(places.get(id).name);
        }
        return String.join(", ", names);
    }

    int authMeter(User u) {
        int verified = 1;
        verified += "1".equals(u.mobVerify) ? 1 : 0;
        verified += u.linkedinUrl.isEmpty() ? 0 : 1;
        verified += "1".equals(u.eduDocStatus) ? 1 : 0;
        verified += "1".equals(u.idDocStatus) ? 1 : 0;
        return verified * 20;
    }

    /** The slot of day d in the user's week (see the free time rule), or null. */
    static Slot slotOn(User u, LocalDate d) {
        Slot s = u.freeTimes.get(d);
        for (int week = 1; s == null && u.replicateNextWeek && week <= 52; week++) {
            s = u.freeTimes.get(d.minusWeeks(week));
        }
        return s;
    }

    static boolean hasFreeTime(User u) {
        for (int d = 0; d < 7; d++) {
            Slot s = slotOn(u, LocalDate.now().plusDays(d));
            if (s != null && s.selected) {
                return true;
            }
        }
        return false;
    }

    List<Card> penaltyCards(User u) {
        List<DateRow> cancelled = new ArrayList<>();
        for (DateRow d : datesOf(u)) {
            if (d.cancelledBy.equals(u.id)) {
                cancelled.add(d);
            }
        }
        cancelled.sort(Comparator.comparing(d -> d.cancelledAt));
        List<Card> cards = new ArrayList<>();
        for (DateRow d : cancelled) {
            Card c = new Card();
            c.date = d;
            c.red = (cards.size() + 1) % 3 == 0;
            c.reason = "You cancelled your date with " + user(d.partnerOf(u.id)).name() + " of "
                    + d.time.format(PRETTY);
            cards.add(c);
        }
        return cards;
    }

    int datesHeld(User u) {
        int n = 0;
        for (DateRow d : datesOf(u)) {
            if (!d.cancelled() && d.time.isBefore(LocalDateTime.now())) {
                n++;
            }
        }
        return n;
    }

    /** The latest held date that the user has not rated yet, or null. */
    DateRow dateToRate(User u) {
        DateRow latest = null;
        for (DateRow d : datesOf(u)) {
            if (!d.cancelled() && d.time.isBefore(LocalDateTime.now()) && !d.ratings.containsKey(u.id)
                    && (latest == null || d.time.isAfter(latest.time))) {
                latest = d;
            }
        }
        return latest;
    }

    /** The user row that sign-in, mobile check and profile submit answer (SignupResponse's keys). */
    JsonObject userRow(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("facebook_id", u.facebookId);
        o.addProperty("firstname", u.firstName);
        o.addProperty("lastname", u.lastName);
        o.addProperty("email", u.email);
        o.addProperty("gender", u.gender);
        o.addProperty("user_about_me", u.aboutMe);
        o.addProperty("user_photos", u.facebookPicture);
        o.addProperty("profile_picture", profilePictureUrl(u));
        o.addProperty("user_hometown", u.hometown);
        o.addProperty("user_likes", u.likes);
        o.addProperty("user_education_history", education(u));
        o.addProperty("age", age(u));
        o.addProperty("user_auth_meter", String.valueOf(authMeter(u)));
        o.addProperty("approval", u.approval);
        o.addProperty("status", "1");
        o.addProperty("mob_verify", u.mobVerify);
        o.addProperty("mobile", u.mobile);
        o.addProperty("preferences_set", u.preferencesSet);
        o.addProperty("is_adhar_uploaded", "0".equals(u.idDocStatus) ? "0" : "1");
        o.addProperty("promo_code", u.promoCode);
        o.addProperty("voice_url", fileUrl("userVoice", u.voiceFile));
        o.addProperty("image_count", u.photoCount());
        o.addProperty("logout", "0");
        return o;
    }

    /** The profile row that showdescription and showpreferences answer (ShowPreferenceDataModel's keys). */
    JsonObject profileRow(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("firstname", u.firstName);
        o.addProperty("lastname", u.lastName);
        o.addProperty("age", age(u));
        o.addProperty("gender", u.gender);
        o.addProperty("looking_for", u.lookingFor);
        o.addProperty("looking_partner_for", u.lookingPartnerFor);
        o.addProperty("from_age", u.fromAge);
        o.addProperty("to_age", u.toAge);
        o.addProperty("height", u.height);
        o.addProperty("user_pic", profilePictureUrl(u));
        o.addProperty("profile_picture", profilePictureUrl(u));
        o.addProperty("user_about_me", u.aboutMe);
        o.addProperty("user_hometown", u.hometown);
        o.addProperty("user_likes", u.likes);
        o.addProperty("user_education_history", education(u));
        o.addProperty("institute", institutes.getOrDefault(u.instituteId, ""));
        o.addProperty("institute_name", institutes.getOrDefault(u.instituteId, ""));
        o.addProperty("course", courses.getOrDefault(u.courseId, ""));
        o.addProperty("course_name", courses.getOrDefault(u.courseId, ""));
        o.addProperty("status", "1");
        o.addProperty("loc_name", locNames(u));
        o.addProperty("loc_id", String.join(",", u.locIds));
        o.addProperty("user_auth_meter", String.valueOf(authMeter(u)));
        o.addProperty("casanova_score", String.valueOf(datesHeld(u)));
        o.addProperty("penalty_score", String.valueOf(penaltyCards(u).size()));
        o.addProperty("voice_url", fileUrl("userVoice", u.voiceFile));
        return o;
    }

    /** The institute chosen in the profile, else what Facebook sent. */
    String education(User u) {
        return institutes.containsKey(u.instituteId) ? institutes.get(u.instituteId) : u.educationHistory;
    }

    // ---- data files ----

    private static JsonArray readArray(String file) {
        InputStream in = Store.class.getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("data file missing: " + file);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> readNames(String file, String idKey, String nameKey) {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonElement e : readArray(file)) {
            out.put(e.getAsJsonObject().get(idKey).getAsString(), e.getAsJsonObject().get(nameKey).getAsString());
        }
        return out;
    }

    private static Map<String, Place> readPlaces() {
        Map<String, Place> out = new LinkedHashMap<>();
        for (JsonElement e : readArray("locations.json")) {
            JsonObject o = e.getAsJsonObject();
            Place p = new Place();
            p.id = o.get("location_id").getAsString();
            p.name = o.get("location_name").getAsString();
            p.cafeId = o.get("cafe_id").getAsString();
            p.cafeName = o.get("cafe_name").getAsString();
            p.lat = o.get("lati").getAsDouble();
            p.lng = o.get("longi").getAsDouble();
            out.put(p.id, p);
        }
        return out;
    }

    Place placeOfCafe(String cafeId) {
        for (Place p : places.values()) {
            if (p.cafeId.equals(cafeId)) {
                return p;
            }
        }
        return null;
    }

    /** A plain picture in one colour per user and slot, for seeded photos. */
    private static byte[] solidPng(int userId, int slot) {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((userId * 0.23f) % 1f, 0.5f, slot == 1 ? 0.9f : 0.6f));
        g.fillRect(0, 0, 240, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
