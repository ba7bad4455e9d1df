// Stand-in for the Flutter tool's generated plugin registrant (not served by any registry): no
// Flutter plugin is served here, so there is none to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
