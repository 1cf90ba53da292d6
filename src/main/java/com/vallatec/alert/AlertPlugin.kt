/*
 * Exposes a Flutter method channel named "alert" that lets Dart code show Android toasts.
 * Attaching to the engine stores the application context and registers this instance as the
 * channel handler. Each "showToast" call reads a message and a duration flag, then shows the
 * toast. Any other method name is answered with notImplemented, and detaching clears the handler.
 */
package com.vallatec.alert

import android.content.Context
import android.widget.Toast
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class AlertPlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var channel : MethodChannel
    private lateinit var context: Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "alert")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "showToast") {
            // Both arguments are required, because the !! throws if "message" or "short-duration"
            // is missing or null.
            val msg = call.argument<String>("message")!!
            val shouldShortDuration = call.argument<Boolean>("short-duration")!!

            showToast(msg, shortDuration = shouldShortDuration)
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops further channel calls from reaching this instance once the
        // engine detaches.
        channel.setMethodCallHandler(null)
    }

    private fun showToast(msg: String, shortDuration: Boolean) {
        // A flag of true picks Toast.LENGTH_SHORT and false picks Toast.LENGTH_LONG.
        Toast.makeText(context, msg, if (shortDuration) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Registration entry for the Registrar-based embedding, which binds a fresh instance to
         * the same "alert" channel name.
         */
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            val channel = MethodChannel(registrar.messenger(), "alert")
            channel.setMethodCallHandler(AlertPlugin().apply { context = registrar.context() })
        }
    }
}
