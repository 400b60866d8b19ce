/*
 * Downloads a URL on a background AsyncTask into a new PDF file in the app's storage folder,
 * showing a modal progress dialog meanwhile. The task is built with the context, URL and callback,
 * and the dialog is created in the constructor. execute() then shows the dialog, and
 * doInBackground streams the response to disk in 4 KB chunks, publishing percentages when the
 * length is known. Every outcome in doInBackground except cancellation is a DownloadStatus: the
 * absolute file path with true, or a short error message with false. onPostExecute dismisses the
 * dialog and hands that result to the callback on the UI thread.
 */
package com.nornerix.microbanking.utility.manager.fileDownloadManger;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.support.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This is the class to download files from remote server
 */
public class FileDownloadManager extends AsyncTask<Void, Integer, DownloadStatus> {

    private Context context;
    private String TAG = FileDownloadManager.class.getSimpleName();
    private Callback<DownloadStatus> callback;
    private String fileUrl;
    private String storeFilesIn;


    //initialize progress bar in contructor
    private ProgressDialog progressDialog;

    public FileDownloadManager(Context context, String url, String storeFilesIn, Callback<DownloadStatus> callback) {
        this.context = context;
        this.fileUrl = url;
        this.storeFilesIn = storeFilesIn;
        this.callback = callback;

        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot dismiss the dialog while the transfer runs.
        progressDialog.setCancelable(false);
        Log.e(TAG, "downloading file Url: " + this.fileUrl);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The maximum is set to 100 to match the percentage computed in the read loop.
        progressDialog.setMax(100);
        if (progressDialog != null) progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The first progress update switches the bar from spinning to determinate; updates only
        // arrive when the content length is known.
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected DownloadStatus doInBackground(Void... voids) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(fileUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a 3xx reply fails the 200 check below and yields
            // "File not found".
            connection.setInstanceFollowRedirects(false);

            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String message = "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
                Log.e(TAG, "message: " + message);
                // The detailed HTTP code and message are only logged; the caller always receives
                // the generic text.
                return new DownloadStatus("File not found", false);
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();

            File file;
            // Android 11 and above write under the public Documents folder; older versions use the
            // external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(FileUtils.getPublicExternalStorage());
            } else {
                file = new File(FileUtils.getExternalStorage());
            }
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    // If the folder is missing and cannot be created, the task stops before any
                    // data is read.
                    return new DownloadStatus("Unable to download the file", false);
                }
            }

            // The name is the current time in milliseconds, so a value of 1234 gives "1234.pdf"; a
            // clash needs two downloads in the same millisecond.
            String fileName = System.currentTimeMillis() + ".pdf";
            Log.e(TAG, "url: $url  \n downloading file named: " + fileName);

            File outputFile = new File(file, fileName);
            // An existing file with the same name is deleted first; a failed delete is only
            // logged, and createNewFile then fails below.
            if (outputFile.exists()) {
                if (outputFile.delete()) {
                    Log.e(TAG, "file deleted");
                } else {
                    Log.e(TAG, "file cannot be deleted");
                }
            }
            // create new prospective store file name
            if (outputFile.createNewFile()) {
                Log.e(TAG, " new file created");
                output = new FileOutputStream(outputFile);
            } else {
                Log.e(TAG, "file cannot be created");
                return new DownloadStatus("Unable to download the file", false);
            }

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow cancelling
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (100 * total / fileLength));
                output.write(data, 0, count);
            }
            return new DownloadStatus(outputFile.getAbsolutePath(), true);
        } catch (Exception e) {
            e.printStackTrace();
            return new DownloadStatus("Unable to download the file", false);
        } finally {
            // The output is closed before the input, errors while closing are ignored, and the
            // connection is released afterwards either way.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(DownloadStatus result) {
        // The dialog is dismissed before the callback runs, so the callback can start another
        // screen or show a toast.
        if (progressDialog != null) progressDialog.dismiss();
        if (result != null) {
            Log.e(TAG, "file stored status " + result.getStatus());
            callback.callback(result);
        } else {
            // The error toast is shown for a null result, and the callback is then still invoked
            // with that null.
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
            callback.callback(result);
        }
    }
}
