/*
 * Starts ActivityMain under Robolectric with native graphics and waits until the gallery has an
 * adapter or the retry button shows. Either way it prints the decor view tree and renders it into
 * a bitmap written as a PNG. dump walks the tree depth-first and adds two spaces of indent per
 * level.
 */
package org.valrito.noormags;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.valrito.noormags.controller.ActivityMain;

/**
 * The start (README): runs the app as Android would, on the stand-in server, and shows the
 * launcher screen: its view tree with texts, and a PNG under target/screenshots. Not a regular test
 * (its name matches no Surefire include): mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StandIn.server();
        // visible() attaches the window so the decor view is laid out with a real size; with a
        // width of 0, createBitmap would throw.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        RecyclerView gallery = main.findViewById(R.id.main_recycle1);
        // Either outcome ends the wait, so the screenshot records a failed load as well as a
        // loaded gallery.
        StandIn.idleUntil(() -> gallery.getAdapter() != null || main.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
        View decor = main.getWindow().getDecorView();
        dump(decor, "");
        // The bitmap matches the decor size, and NATIVE graphics mode makes draw produce real
        // pixels rather than a blank image.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/ActivityMain.png");
        // Creates target/screenshots when it is missing, since FileOutputStream cannot create
        // directories.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + decor.getWidth() + "x" + decor.getHeight() + " -> " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Text is shown in quotes only for TextView and its subclasses, buttons included.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views without an id (View.NO_ID is -1) print no name; one with an id prints e.g.
        // "TextView #title 411x56".
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
