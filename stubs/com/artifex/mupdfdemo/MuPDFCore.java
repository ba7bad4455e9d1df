// Stand-in for the MuPDF Android demo's MuPDFCore (not served by any registry): opens a PDF file,
// gives its page count and renders its pages with android.graphics.pdf.PdfRenderer. It raises no
// document alerts: waitForAlert blocks until the alerts stop and then returns null.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private final File file;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private final int pageCount;
    private boolean alertsActive;

    public MuPDFCore(Context context, String path) throws Exception {
        file = new File(path);
        if (!file.isFile()) {
            throw new IOException("Cannot open document: " + path);
        }
        int count;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            count = renderer.getPageCount();
        } catch (Throwable t) {
            // Without a usable renderer the pages are counted from the file's page objects.
            closeRenderer();
            count = countPageObjects(file);
        }
        if (count <= 0) {
            throw new IOException("Not a PDF document: " + path);
        }
        pageCount = count;
    }

    private static int countPageObjects(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return 0;
        }
        Matcher matcher = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public int countPages() {
        return pageCount;
    }

    /**
     * The page drawn at the given width (keeping its proportions), or null when it cannot be drawn.
     */
    public synchronized Bitmap renderPage(int index, int width) {
        if (renderer == null || index < 0 || index >= pageCount || width <= 0) {
            return null;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Throwable t) {
            return null;
        }
    }

    public synchronized void startAlerts() {
        alertsActive = true;
    }

    public synchronized void stopAlerts() {
        alertsActive = false;
        notifyAll();
    }

    public synchronized MuPDFAlert waitForAlert() {
        while (alertsActive) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Empty body: the reply is dropped, where the demo's MuPDFCore passes it back to the
     * document's alert through its native layer.
     */
    public void replyToAlert(MuPDFAlert alert) {
    }

    private synchronized void closeRenderer() {
        try {
            if (renderer != null) renderer.close();
        } catch (Throwable ignored) {
        }
        try {
            if (descriptor != null) descriptor.close();
        } catch (Throwable ignored) {
        }
        renderer = null;
        descriptor = null;
    }

    public void onDestroy() {
        stopAlerts();
        closeRenderer();
    }
}
