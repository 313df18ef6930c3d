/*
 * Stand-in for SiliCompressor of the SiliCompressor library (com.iceteck.silicompressorr), which no
 * registry serves. It reads an image (content:// or file:// URI, or a plain path), scales it down to
 * fit 816 x 612 (either orientation) keeping its ratio, and returns it re-encoded as JPEG at quality 80.
 */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * with builds a new compressor holding the application context on every call, where the library
 * keeps one shared instance.
 */
public class SiliCompressor {

    private static final int MAX_LONG_SIDE = 816;
    private static final int MAX_SHORT_SIDE = 612;
    private static final int JPEG_QUALITY = 80;

    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Returns the compressed image. Throws IOException when the image cannot be read or decoded.
     */
    public Bitmap getCompressBitmap(String imageUri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(imageUri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode image " + imageUri);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        float scale = Math.min(1f, Math.min((float) MAX_LONG_SIDE / longSide, (float) MAX_SHORT_SIDE / shortSide));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = open(imageUri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode image " + imageUri);
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = decoded;
        if (decoded.getWidth() != width || decoded.getHeight() != height) {
            scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            decoded.recycle();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG stays in memory and is decoded straight back; unlike the library, no compressed
        // file is written to storage.
        scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        byte[] jpeg = out.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (compressed == null) {
            throw new IOException("Cannot compress image " + imageUri);
        }
        scaled.recycle();
        return compressed;
    }

    private InputStream open(String imageUri) throws IOException {
        Uri uri = Uri.parse(imageUri);
        if (uri.getScheme() == null) {
            return new FileInputStream(imageUri);
        }
        InputStream in = mContext.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(imageUri);
        }
        return in;
    }
}
