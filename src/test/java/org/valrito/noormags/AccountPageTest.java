/*
 * Opens WebViewActivity with a url extra and checks the page it loads and its mixed-content
 * setting. It then drives the WebChromeClient's file chooser: the pick intent is answered with an
 * 800×600 PNG written to the cache, and the uri handed back to the chooser callback must decode to
 * a 500×500 bitmap.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.valrito.account.WebViewActivity;

/**
 * Native graphics make Bitmap.compress and BitmapFactory.decodeStream work on real pixels, so the
 * decoded width and height are real sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountPageTest {
    @Test
    public void theAccountPageReturnsASquareCropOfThePickedImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = "https://accounts.example/account/profile";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // the signed-in page loads no script or style over plain http
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        // One-slot holder, because the callback lambda may only capture effectively final locals
        // and must still hand the chosen uris out.
        Uri[][] chosen = new Uri[1][];
        // Passes null file chooser params, so the activity has to start its picker without reading
        // them.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file uri to the same request the page started, so the
        // activity's result handling runs before chosen is checked.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertNotNull(chosen[0]);
        try (InputStream in = app.getContentResolver().openInputStream(chosen[0][0])) {
            Bitmap cropped = BitmapFactory.decodeStream(in);
            assertEquals(500, cropped.getWidth());
            assertEquals(500, cropped.getHeight());
        }
    }
}
