/*
 * Exposes a few device facts to the Flutter side over one method channel: engine setup registers
 * plugins and installs a handler, then each incoming call name is matched and answered with a map,
 * string, integer or boolean.
 */
package com.example.noormags

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {

    /**
     * Dart code must open a channel with this exact name to reach the handler below.
     */
    private val channelName = "org.valrito.noormags/native"
    private lateinit var methodChannel: MethodChannel

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        // Binds the channel to this engine's messenger, so Dart calls on that name arrive at
        // handleMethodCall.
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
        methodChannel.setMethodCallHandler(::handleMethodCall)
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            call.method == "getTestMessage" -> {
                val map = mapOf("key" to "my_key", "value" to "Hello From Kotlin")
                result.success(map)
            }

            call.method == "getFlavor" -> {
                // Fixed literal, not read from build configuration.
                val flavor = "google_play"
                result.success(flavor)
            }

            call.method == "getSdkVersion" -> {
                result.success(Build.VERSION.SDK_INT)
            }

            call.method == "isTV" -> {
                // True only when the system reports television mode; a phone in normal mode gives
                // false.
                val isTv = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).getCurrentModeType() ==
                        Configuration.UI_MODE_TYPE_TELEVISION
                result.success(isTv)
            }
            call.method == "getSharedDownloadDirectory" -> {
                val downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // Sent as a path string because the channel cannot carry a File object.
                result.success(downloadDirectory.toString())
            }
        }
    }
}
