/*
 * Streams a file from a URL to external storage in 4 KB chunks on the IntentService worker thread.
 * It sends progress through a ResultReceiver and publishes the path in fileName once the file is
 * closed.
 */
package com.velverix.org.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import com.velverix.org.app.AppController;
import com.velverix.org.util.AppUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a voice note (extra "url") to a file on external storage, so that an outside player
 * can open it, and reports the progress to the caller's ResultReceiver (extra "receiver"): result
 * code 8344 with "progress" from 0 to 100. fileName holds the downloaded file once 100 is sent.
 */
public class AudioDownLoadService extends IntentService {
    public static final int UPDATE_PROGRESS = 8344;
    /**
     * Static and set just before 100 is sent; each download that succeeds overwrites it.
     */
    public static String fileName;
    private static final String TAG = AudioDownLoadService.class.getSimpleName();

    public AudioDownLoadService() {
        super("AudioDownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        try {
            URLConnection connection = new URL(AppController.toApiUrl(urlToDownload)).openConnection();
            connection.connect();
            int fileLength = connection.getContentLength();
            // The local name is the URL's last path segment, so two URLs that end in the same name
            // write to the same file.
            File file = new File(Environment.getExternalStorageDirectory(), Uri.parse(urlToDownload).getLastPathSegment());
            InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[4096];
            long total = 0;
            int count, sent = -1;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                // The value is scaled to 99 so that 100 goes out only after the file is closed.
                // For example, 500 of 1000 bytes gives 500*99/1000 = 49, and an unknown length
                // (-1) keeps it at 0.
                int progress = fileLength > 0 ? (int) (total * 99 / fileLength) : 0;
                // Progress is sent only when the percentage changes, not once per 4 KB read.
                if (progress != sent) {
                    send(receiver, progress);
                    sent = progress;
                }
            }
            output.flush();
            output.close();
            input.close();
            fileName = file.getAbsolutePath();
            send(receiver, 100);
        } catch (IOException e) {
            AppUtil.showLogMessage("e", TAG, "download failed: " + e.getMessage());
        }
    }

    private void send(ResultReceiver receiver, int progress) {
        Bundle resultData = new Bundle();
        resultData.putInt("progress", progress);
        receiver.send(UPDATE_PROGRESS, resultData);
    }
}
