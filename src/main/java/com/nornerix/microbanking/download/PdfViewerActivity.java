/*
 * Renders each page of a local PDF into an ARGB bitmap and adds it as an ImageView to the pdfPages
 * layout, all synchronously in onCreate. Any IOException while opening or rendering shows the
 * error toast and finishes the activity.
 */
package com.nornerix.microbanking.download;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows every page of the PDF file named by the {@link #filePath} extra, one under the other.
 */
public class PdfViewerActivity extends AppCompatActivity {

    public static final String filePath = "filePath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        LinearLayout pdfPages = findViewById(R.id.pdfPages);
        // getStringExtra gives null when the extra is absent, and new File(null) throws
        // NullPointerException, which the IOException handler below does not catch.
        File file = new File(getIntent().getStringExtra(filePath));
        // Try-with-resources closes these in reverse order: the renderer first, then the
        // descriptor.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed before the next is opened, because PdfRenderer allows only
                // one open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    // The new bitmap starts transparent; filling it white first gives each page a
                    // paper background wherever render leaves pixels untouched.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    // Lets the view resize to the bitmap's aspect ratio, so a page scaled to the
                    // layout width keeps its proportions.
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pdfPages.addView(pageView);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
