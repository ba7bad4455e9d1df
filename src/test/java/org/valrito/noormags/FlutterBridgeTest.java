/*
 * Checks what MainActivity's Flutter engine answers on the "org.valrito.noormags/native" channel
 * by handing each MethodCall straight to the engine's binary messenger, with no Dart code
 * involved. The helper call sets up a fresh activity for every method and returns whatever one of
 * the three result callbacks stored, so values, error codes and the unimplemented marker can all
 * be compared with assertEquals. The television test sets the UiModeManager's mode type first, and
 * isTV's answer follows it.
 */
package org.valrito.noormags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import android.os.Build;
import android.os.Environment;

import com.example.noormags.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    @Test
    public void theNativeChannelAnswersTheDartSide() {
        assertEquals("google_play", call("getFlavor"));
        // The expected value is the SDK level Robolectric runs this test under, so the check holds
        // at any configured API level.
        assertEquals(Build.VERSION.SDK_INT, call("getSdkVersion"));
        assertEquals(false, call("isTV"));
        // The expected path comes from the same public Downloads lookup rather than a fixed
        // string, so it holds wherever Robolectric places external storage.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
                call("getSharedDownloadDirectory"));
        assertEquals(Map.of("key", "my_key", "value", "Hello From Kotlin"), call("getTestMessage"));
    }

    @Test
    @Config(qualifiers = "television")
    public void isTvOnATelevision() {
        // what a television's system reports (Robolectric leaves the mode type undefined)
        UiModeManager uiModeManager = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // The activity is built inside call, after the mode type is set, so the channel handler
        // reads the changed service.
        assertEquals(true, call("isTV"));
    }

    /**
     * Every call builds and sets up its own MainActivity, so answers never depend on an engine
     * left over from an earlier call.
     */
    private static Object call(String method) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array because the anonymous Result may only capture effectively final locals;
        // the callbacks write into the slot instead.
        Object[] answer = new Object[1];
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send("org.valrito.noormags/native",
                new MethodCall(method, null), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // An error is reported by its code alone, so a failing method shows up as
                        // a mismatched string in assertEquals.
                        answer[0] = errorCode;
                    }

                    @Override
                    public void notImplemented() {
                        // A fixed marker string that no channel method is expected to return as a
                        // real answer.
                        answer[0] = "not implemented";
                    }
                });
        // The slot is read as soon as send returns, so the assertions rely on the reply having
        // been delivered during send; otherwise this returns null.
        return answer[0];
    }
}
