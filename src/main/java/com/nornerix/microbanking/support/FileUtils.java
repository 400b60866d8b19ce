/*
 * Builds the app's download folder paths and starts PDF downloads and viewing. The folder path is
 * the app name plus a "files" subfolder, placed under either the public Documents directory or the
 * external storage root. downloadPdf passes the URL to FileDownloadManager, which runs in the
 * background. Its callback shows a toast and, on success, opens PdfViewerActivity with the saved
 * file's path, which the status carries in its message. A second route queues the URL with the
 * platform DownloadManager and hands the resulting local URI to any app that views PDFs. openFile
 * opens an already saved path in PdfViewerActivity.
 */
package com.nornerix.microbanking.support;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.download.PdfViewerActivity;
import com.nornerix.microbanking.utility.manager.fileDownloadManger.FileDownloadManager;

import java.io.File;

public class FileUtils {

    private static final String storeFilesIn = "files";

    public static String getPublicExternalStorage() {
        // Resolves to the public Documents directory, then the app name, then "files", joined with
        // the platform separator; FileDownloadManager uses this path on Android 11 and above.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + MoboScanApplication.get().getApplicationContext().getResources().getString(R.string.app_name) + File.separator + storeFilesIn;
    }

    public static String getExternalStorage() {
        // Same layout as above but rooted at the external storage directory; FileDownloadManager
        // uses this path below Android 11.
        return Environment.getExternalStorageDirectory() + File.separator + MoboScanApplication.get().getApplicationContext().getResources().getString(R.string.app_name) + File.separator + storeFilesIn;
    }

    /**
     * method to download the selected file
     *
     * @param pdfUrl
     */
    public static void downloadPdf(Context context, String pdfUrl) {
        // Only failures thrown while building or starting the task land here; errors during the
        // transfer come back through the callback instead.
        try {
            downloadForMarshMellowAbove(context, pdfUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * method to handle download files for Marshmallow and above device
     *
     * @param pdfUrl
     */
    private static void downloadForMarshMellowAbove(Context context, String pdfUrl) {
        new FileDownloadManager(context, pdfUrl, storeFilesIn, downloadStatus -> {
            // On success the status message is the absolute path of the saved file, so it is
            // passed straight to the viewer as the file path extra.
            if (downloadStatus.getStatus()) {
                Toast.makeText(context, "File downloaded successfully.", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, PdfViewerActivity.class).putExtra(PdfViewerActivity.filePath, downloadStatus.getMessage()));
            } else {
                // Appending "" turns a null message into the text "null" rather than passing null
                // to makeText.
                Toast.makeText(context, downloadStatus.getMessage() + "", Toast.LENGTH_LONG).show();
            }
        }).execute();
    }

    /**
     * method to handle download files for marshmallow & bellow devices
     *
     * @param pdfUrl
     */
    private static void downloadFileForMarshMellowBellow(Context context, String pdfUrl) {
        String uriString = null;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
        request.setTitle("Download File");
        request.setDescription("Please wait...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sample.pdf");
        // enqueue returns the download's id, which the query below filters on.
        long completeID = downloadManager.enqueue(request);
        if (completeID == 0) {
            Toast.makeText(context, "No file has been downloaded yet!", Toast.LENGTH_SHORT).show();
        } else {
            Cursor cursor = null;
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(completeID);
            // The query runs right after enqueue, so it reads the download's state at that moment
            // rather than waiting for it to finish.
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // Any status value other than -1 counts as usable, and the local URI is read from
                // the same row.
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != -1) {
                    uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Log.d("FileUtils", "uriString :" + new Gson().toJson(uriString));
                    Uri uri = Uri.parse(uriString);
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(uri, "application/pdf");
                    // Lets the receiving viewer read the URI it is given.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // If no app can handle the PDF intent, the exception is only printed and
                        // nothing is shown to the user.
                        context.startActivity(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Unable to download the file", Toast.LENGTH_LONG).show();
                }
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * method to open desired file
     *
     * @param filePath
     */
    public static void openFile(String filePath, Context context) {
        try {
            context.startActivity(new Intent(context, PdfViewerActivity.class).putExtra(PdfViewerActivity.filePath, filePath));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
        }
    }
}
