/*
 * Launches PdfViewerActivity on bytes written to a temporary file. A two-page PDF must give two
 * page views and leave the activity open; non-PDF bytes must give the error toast and finish. In
 * these tests PdfRenderer is the shadow, which counts pages from the file text.
 */
package com.nornerix.microbanking.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.nornerix.microbanking.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    /**
     * Minimal PDF text with two page objects and one MediaBox. The shadow counts the "/Type /Page"
     * entries and gets 2, because its lookahead excludes the "/Type /Pages" node. It is public
     * because FileUtilsTest serves the same bytes.
     */
    public static final byte[] TWO_PAGES = ("%PDF-1.4\n"
            + "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 200 300] >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PdfViewerActivity open(byte[] content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content);
        Intent intent = new Intent().putExtra(PdfViewerActivity.filePath, file.getPath());
        // setup() drives the activity through create, start and resume, so onCreate's rendering
        // has finished when this returns.
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachPageOfThePdf() throws Exception {
        PdfViewerActivity activity = open(TWO_PAGES);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.pdfPages)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fileThatIsNotAPdfShowsTheErrorAndCloses() throws Exception {
        PdfViewerActivity activity = open("hello".getBytes(StandardCharsets.UTF_8));
        // The shadow renderer throws IOException for bytes not starting with %PDF-, which sends
        // onCreate into its catch branch.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
