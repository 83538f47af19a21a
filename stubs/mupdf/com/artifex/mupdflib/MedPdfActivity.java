// Stand-in for the MuPDF viewer (com.artifex.mupdflib), which no registry serves: shows the PDF file that the
// intent's data names, page under page, rendered with Android's PdfRenderer; a file it cannot open shows a
// message instead. The viewer's other extras (password, highlight, scrolling, name) have no effect here.
package com.artifex.mupdflib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class MedPdfActivity extends Activity {
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.GRAY);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(pages);
        setContentView(scroll);
        Uri uri = getIntent().getData();
        String title = getIntent().getStringExtra("docname");
        if (title != null) {
            setTitle(title);
        }
        try {
            File file = new File(uri != null && uri.getPath() != null ? uri.getPath() : "");
            // A password-protected file makes PdfRenderer throw SecurityException, which the catch
            // below turns into the message, whereas the MuPDF viewer asks for a password or uses
            // the one passed in.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = 8;
                pages.addView(image, lp);
            }
        } catch (IOException | RuntimeException e) {
            TextView message = new TextView(this);
            message.setText("无法打开文档: " + uri);
            message.setTextColor(Color.WHITE);
            message.setPadding(32, 32, 32, 32);
            pages.addView(message);
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
