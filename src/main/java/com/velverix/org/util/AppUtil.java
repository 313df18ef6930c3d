package com.velverix.org.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import org.apache.commons.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: log, network and location checks, the common dialogs,
 * Base64 of images and files, and the "yyyy-MM-dd HH:mm:ss" dates the server sends.
 */
public class AppUtil {
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * level "e", "d" or "i" picks Log.e, Log.d or Log.i; any other level logs as verbose. A null
     * msg is logged as "null".
     */
    public static void showLogMessage(String level, String tag, String msg) {
        String text = String.valueOf(msg);
        if ("e".equals(level)) {
            Log.e(tag, text);
        } else if ("d".equals(level)) {
            Log.d(tag, text);
        } else if ("i".equals(level)) {
            Log.i(tag, text);
        } else {
            Log.v(tag, text);
        }
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void openInnernetConnectiondilog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage(C.NET_ERROR_MESSAGE)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * A message with an OK that only closes the dialog; the screen stays open.
     */
    public static void showCustomDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Offers the app's page in the system settings, opened for result with C.REQUEST_SETTINGS.
     */
    public static void showSettingsAlert(final Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission required")
                .setMessage(msg)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, C.REQUEST_SETTINGS);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * JPEG at full quality, Base64 without line breaks.
     */
    public static String convertImageToBaseCode(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The file's bytes in Base64 without line breaks.
     */
    public static String convertFileToString(String path) throws IOException {
        return Base64.encodeToString(FileUtils.readFileToByteArray(new File(path)), Base64.NO_WRAP);
    }

    /**
     * The bitmap the view shows; a drawable that is not a bitmap is drawn into one of the
     * drawable's size, or the view's when the drawable has none.
     */
    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Splits a "yyyy-MM-dd HH:mm:ss" value into display parts: day "5", month "Mar", year "2019",
     * time "10:30" and weekday "Tue". A value that does not parse gives empty parts, never null.
     */
    public static DateType getDateFormte(String dateTime) {
        Date date = dateTime == null ? null
                : new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(dateTime, new ParsePosition(0));
        if (date == null) {
            return new DateType("", "", "", "", "");
        }
        return new DateType(new SimpleDateFormat("d", Locale.getDefault()).format(date),
                new SimpleDateFormat("MMM", Locale.getDefault()).format(date),
                new SimpleDateFormat("yyyy", Locale.getDefault()).format(date),
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date),
                new SimpleDateFormat("EEE", Locale.getDefault()).format(date));
    }

    /**
     * True when date, in "yyyy-MM-dd HH:mm:ss", lies after now in the same form, i.e. is still
     * ahead. A value that does not parse gives false.
     */
    public static boolean isGreterDate(String now, String date) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        try {
            return format.parse(date).after(format.parse(now));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The device's ANDROID_ID, sent as device_id; the push token is sent apart from it.
     */
    public static String getDeviceTokenId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The addresses the Geocoder finds at the point, or null when the lookup fails.
     */
    public static List<Address> getCompleteAddressString(Context context, double latitude, double longitude) {
        try {
            return new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            return null;
        }
    }
}
