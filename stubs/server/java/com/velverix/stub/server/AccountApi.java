// Stand-in for the app's own API server, which cannot be had here (see the class comment).
package com.velverix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velverix.stub.server.Json.reply;
import static com.velverix.stub.server.Json.str;

/**
 * Stand-in for the app's own API server: account endpoints. Sign-in (fblogin), the mobile check
 * by one-time code (sendotp, verifyotp), document upload (fileupload), the push token
 * (updatefcmid), app settings (user_appsetting, showappsetting), feedback and contact messages
 * (feedback, contactus) and notifications (notificationcount, notificationlist,
 * readnotification, delnotification).
 *
 * Rules:
 * - fblogin creates the user of a new facebook_id and finds the existing one otherwise; the
 *   Facebook fields sent update the row. A refcode equal to another user's promo_code records that
 *   user as the referrer (only at sign-up). A new user gets a pinned welcome notification.
 * - sendotp has no SMS gateway: it keeps a new six-digit code for the user and as
 *   {@link Store#lastOtp()}; verifyotp accepts that code once and verifies the mobile number.
 */
final class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Map<String, ApiServer.Endpoint> routes) {
        routes.put("fblogin", this::fblogin);
        routes.put("sendotp", this::sendotp);
        routes.put("verifyotp", this::verifyotp);
        routes.put("fileupload", this::fileupload);
        routes.put("updatefcmid", this::updatefcmid);
        routes.put("user_appsetting", this::userAppsetting);
        routes.put("showappsetting", this::showappsetting);
        routes.put("feedback", this::feedback);
        routes.put("contactus", this::contactus);
        routes.put("notificationcount", this::notificationcount);
        routes.put("notificationlist", this::notificationlist);
        routes.put("readnotification", this::readnotification);
        routes.put("delnotification", this::delnotification);
    }

    /**
     * {facebook_id, first_name, last_name, email, gender, user_birthday, user_photos, user_likes,
     * user_hometown, pincode, user_education_history, device_id, device_token, lati, longi, refcode}
     * → {status, message, DateStatus, image_count, response: user row}.
     */
    private JsonObject fblogin(JsonObject in) {
        String facebookId = str(in, "facebook_id");
        if (facebookId.isEmpty()) {
            return reply(0, "Facebook sign-in failed, please try again");
        }
        Store.User u = store.userByFacebookId(facebookId);
        boolean created = u == null;
        if (created) {
            u = store.newUser(facebookId);
            u.refcode = str(in, "refcode");
            for (Store.User other : store.users()) {
                if (!u.refcode.isEmpty() && other.promoCode.equalsIgnoreCase(u.refcode) && other != u) {
                    u.referredBy = other.id;
                }
            }
        }
        u.firstName = orKeep(str(in, "first_name"), u.firstName);
        u.lastName = orKeep(str(in, "last_name"), u.lastName);
        u.email = orKeep(str(in, "email"), u.email);
        u.gender = orKeep(str(in, "gender"), u.gender);
        u.birthday = orKeep(str(in, "user_birthday"), u.birthday);
        u.facebookPicture = orKeep(str(in, "user_photos"), u.facebookPicture);
        u.likes = orKeep(str(in, "user_likes"), u.likes);
        u.hometown = orKeep(str(in, "user_hometown"), u.hometown);
        u.pincode = orKeep(str(in, "pincode"), u.pincode);
        u.educationHistory = orKeep(str(in, "user_education_history"), u.educationHistory);
        u.deviceId = orKeep(str(in, "device_id"), u.deviceId);
        u.fcmId = orKeep(str(in, "device_token"), u.fcmId);
        DatesApi.keepPosition(u, str(in, "lati"), str(in, "longi"));
        JsonObject out = reply(1, created ? "Your account has been created" : "Welcome back " + u.firstName);
        out.addProperty("DateStatus", store.dateToRate(u) != null ? "1" : "0");
        out.addProperty("image_count", u.photoCount());
        out.add("response", store.userRow(u));
        return out;
    }

    private static String orKeep(String sent, String kept) {
        return sent.isEmpty() ? kept : sent;
    }

    /** {id, mobile} → {status, message}. */
    private JsonObject sendotp(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        String mobile = str(in, "mobile");
        if (u == null) {
            return reply(0, "User not found");
        }
        if (mobile.isEmpty()) {
            return reply(0, "Please enter your mobile number");
        }
        if (!mobile.matches("\\+?[0-9]{6,15}")) {
            return reply(0, "Please enter a valid mobile number");
        }
        u.pendingMobile = mobile;
        u.otp = store.newOtp();
        return reply(1, "OTP sent to " + mobile);
    }

    /** {id, otp} → the user row (VerifyOtp's keys) with status and message at the top. */
    private JsonObject verifyotp(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        if (u.otp.isEmpty()) {
            return reply(0, "Please request an OTP first");
        }
        if (!u.otp.equals(str(in, "otp"))) {
            return reply(0, "Invalid OTP, please try again");
        }
        u.mobile = u.pendingMobile;
        u.mobVerify = "1";
        u.otp = "";
        JsonObject out = store.userRow(u);
        out.addProperty("status", 1);
        out.addProperty("message", "Your mobile number has been verified");
        return out;
    }

    /** {id, image (base64), doctype ("0" education, "1" identity card)} → {status, message}. */
    private JsonObject fileupload(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        String doctype = str(in, "doctype");
        byte[] image = Store.decode(str(in, "image"));
        if (u == null) {
            return reply(0, "User not found");
        }
        if (!doctype.equals("0") && !doctype.equals("1")) {
            return reply(0, "Unknown document type");
        }
        if (image == null || !Store.isImage(image)) {
            return reply(0, "Please upload a photo of your document");
        }
        String file = store.storeFile("userDocs", u.id + "_doc" + doctype, image);
        if (doctype.equals("0")) {
            u.eduDocFile = file;
            u.eduDocStatus = "2";
        } else {
            u.idDocFile = file;
            u.idDocStatus = "2";
        }
        return reply(1, "Your document has been uploaded and will be verified soon");
    }

    /** {id, fcm_id} → {status, message}. */
    private JsonObject updatefcmid(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        u.fcmId = str(in, "fcm_id");
        return reply(1, "Token updated");
    }

    /** {id, notify ("1"/"0")} → {status, message}. */
    private JsonObject userAppsetting(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        String notify = str(in, "notify");
        if (u == null) {
            return reply(0, "User not found");
        }
        if (!notify.equals("0") && !notify.equals("1")) {
            return reply(0, "Unknown setting");
        }
        u.notify = notify;
        return reply(1, notify.equals("1") ? "Notifications are turned on" : "Notifications are turned off");
    }

    /** {id} → {status, message, response: {notify}}. */
    private JsonObject showappsetting(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        JsonObject out = reply(1, "");
        JsonObject settings = new JsonObject();
        settings.addProperty("notify", u.notify);
        out.add("response", settings);
        return out;
    }

    /** {id, feedback} → {status, message}. */
    private JsonObject feedback(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        String text = str(in, "feedback");
        if (u == null) {
            return reply(0, "User not found");
        }
        if (text.isEmpty()) {
            return reply(0, "Please enter your feedback");
        }
        u.feedback.add(text);
        return reply(1, "Thank you for your feedback");
    }

    /** {id, message} → {status, message}. */
    private JsonObject contactus(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        String text = str(in, "message");
        if (u == null) {
            return reply(0, "User not found");
        }
        if (text.isEmpty()) {
            return reply(0, "Please enter your message");
        }
        u.contactMessages.add(text);
        return reply(1, "Thank you for contacting us, we will get back to you soon");
    }

    /** {id} → {status, message, response: {NewNotificationCount}} (the unread ones). */
    private JsonObject notificationcount(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        int unread = 0;
        for (Store.Notification n : u.notifications) {
            unread += n.read ? 0 : 1;
        }
        JsonObject out = reply(1, "");
        JsonObject count = new JsonObject();
        count.addProperty("NewNotificationCount", String.valueOf(unread));
        out.add("response", count);
        return out;
    }

    /** {id} → {status, message, response: [{id, heading, message, logged_on, can_delete, msg_read}]}, newest first. */
    private JsonObject notificationlist(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u == null) {
            return reply(0, "User not found");
        }
        List<Store.Notification> newestFirst = new ArrayList<>(u.notifications);
        Collections.reverse(newestFirst);
        JsonArray rows = new JsonArray();
        for (Store.Notification n : newestFirst) {
            JsonObject row = new JsonObject();
            row.addProperty("id", n.id);
            row.addProperty("heading", n.heading);
            row.addProperty("message", n.message);
            row.addProperty("logged_on", n.loggedOn);
            row.addProperty("can_delete", n.canDelete ? "1" : "0");
            row.addProperty("msg_read", n.read ? "1" : "0");
            rows.add(row);
        }
        JsonObject out = reply(1, rows.size() == 0 ? "You have no notifications" : "");
        out.add("response", rows);
        return out;
    }

    /** {id, notificationId} → {status, message}. */
    private JsonObject readnotification(JsonObject in) {
        Store.Notification n = notification(in);
        if (n == null) {
            return reply(0, "Notification not found");
        }
        n.read = true;
        return reply(1, "");
    }

    /** {id, notificationId} → {status, message}; pinned notifications (can_delete "0") stay. */
    private JsonObject delnotification(JsonObject in) {
        Store.Notification n = notification(in);
        if (n == null) {
            return reply(0, "Notification not found");
        }
        if (!n.canDelete) {
            return reply(0, "This notification can not be deleted");
        }
        store.user(str(in, "id")).notifications.remove(n);
        return reply(1, "Notification deleted");
    }

    private Store.Notification notification(JsonObject in) {
        Store.User u = store.user(str(in, "id"));
        if (u != null) {
            for (Store.Notification n : u.notifications) {
                if (n.id.equals(str(in, "notificationId"))) {
                    return n;
                }
            }
        }
        return null;
    }
}
