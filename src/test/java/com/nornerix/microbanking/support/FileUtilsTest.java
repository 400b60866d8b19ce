/*
 * Tests FileUtils.downloadPdf and openFile against a loopback HTTP server that serves the two-page
 * test PDF, with TrafficProvinceListActivity as the host activity. Each download test waits for
 * the toast that ends the download. It then reads the next started activity's intent to check that
 * the viewer was opened, and checks the saved file's folder and bytes.
 */
package com.nornerix.microbanking.support;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nornerix.microbanking.download.PdfViewerActivity;
import com.nornerix.microbanking.download.PdfViewerActivityTest;
import com.nornerix.microbanking.traffic.TrafficProvinceListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which url() reads back from the bound address; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Requests to paths outside this context, such as /missing.pdf, get the server's default
        // 404, which the missing-file test relies on.
        server.createContext("/file.pdf", exchange -> {
            // The declared length is the exact byte count, so the client receives a complete body
            // of fixed size.
            exchange.sendResponseHeaders(200, PdfViewerActivityTest.TWO_PAGES.length);
            exchange.getResponseBody().write(PdfViewerActivityTest.TWO_PAGES);
            exchange.close();
        });
        server.start();
        // Any started activity will do as host; the tests inspect its started intents and toasts.
        activity = Robolectric.setupActivity(TrafficProvinceListActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    /** Runs a download and returns the text of the toast that ends it. */
    private String download(String url) throws InterruptedException {
        // Clears earlier toasts so the loop below waits for this download's own toast.
        ShadowToast.reset();
        FileUtils.downloadPdf(activity, url);
        // Each pass runs whatever the main looper has queued and then sleeps 20 ms, until a toast
        // appears or 10 seconds pass, so a hung download fails the assertion instead of blocking
        // the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadPdfSavesTheFileAndOpensTheViewer() throws Exception {
        assertEquals("File downloaded successfully.", download(url("/file.pdf")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        File saved = new File(started.getStringExtra(PdfViewerActivity.filePath));
        // The file must be saved directly in the folder getPublicExternalStorage reports, not in a
        // subfolder.
        assertEquals(new File(FileUtils.getPublicExternalStorage()), saved.getParentFile());
        assertArrayEquals(PdfViewerActivityTest.TWO_PAGES, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadPdfReportsAMissingFileAndAnUnreachableServer() throws Exception {
        assertEquals("File not found", download(url("/missing.pdf")));
        String unreachable = url("/file.pdf");
        // Stopping the server before the second request makes the connection itself fail, which
        // takes a different error path from the 404 above.
        server.stop(0);
        assertEquals("Unable to download the file", download(unreachable));
        // Neither failed download may start the viewer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openFileStartsTheViewerOnThePath() {
        // Only the intent is checked, so the path need not name an existing file.
        FileUtils.openFile("/saved/1.pdf", activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/saved/1.pdf", started.getStringExtra(PdfViewerActivity.filePath));
    }
}
