/*
 * Robolectric tests of the alert plugin, driven through the stub engine's messenger on the channel
 * named alert. showToast must show the message with a short or long duration and answer success,
 * other methods must answer notImplemented, and calls must stop reaching the plugin after it is
 * detached. JUnit makes a new instance for each test, so each test gets a fresh engine with the
 * plugin already attached.
 */
package com.vallatec.alert

import android.widget.Toast.*
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadows.ShadowToast.*

@RunWith(RobolectricTestRunner::class)
class AlertPluginTest {
    private val engine = FlutterEngine()
    private val binding = FlutterPluginBinding(getApplication(), engine)
    // This line must come after engine and binding, because attaching registers the plugin on that
    // engine's messenger.
    private val plugin = AlertPlugin().also { it.onAttachedToEngine(binding) }
    // This holds the Result method that fired last, and it stays empty if neither fired.
    private var reply = ""

    private fun send(method: String, vararg arguments: Pair<String, Any>) =
            engine.dartExecutor.send("alert", MethodCall(method, mapOf(*arguments)), object : Result {
                override fun success(result: Any?) { reply = "success" }
                override fun notImplemented() { reply = "notImplemented" }
            })

    @Test
    fun showToastPicksDurationFromFlag() {
        // The text of each pass differs from the one before, so a stale toast from the previous
        // pass would fail the check.
        for ((flag, duration) in mapOf(true to LENGTH_SHORT, false to LENGTH_LONG)) {
            send("showToast", "message" to "$flag", "short-duration" to flag)
            assertEquals("$flag", getTextOfLatestToast())
            assertEquals(duration, getLatestToast().duration)
            assertEquals("success", reply)
        }
    }

    @Test
    fun otherMethodIsNotImplemented() {
        send("vibrate")
        assertEquals("notImplemented", reply)
    }

    @Test
    fun missingMessageThrowsAndShowsNoToast() {
        // The stub messenger runs the handler on the caller's thread, so the plugin's exception
        // surfaces from send, and it comes before any toast is made.
        assertThrows(NullPointerException::class.java) { send("showToast", "short-duration" to true) }
        assertNull(getLatestToast())
    }

    @Test
    fun detachedPluginReceivesNoCalls() {
        // Once detached, the channel has no handler, so send can only reply notImplemented and
        // nothing is toasted.
        plugin.onDetachedFromEngine(binding)
        send("showToast", "message" to "gone", "short-duration" to true)
        assertNull(getLatestToast())
    }

    @Test
    fun registerWithShowsToast() {
        // The registrar wraps the engine's own messenger, so the older registration path serves
        // the same channel that send uses.
        AlertPlugin.registerWith(Registrar(engine.dartExecutor, getApplication()))
        send("showToast", "message" to "old", "short-duration" to true)
        assertEquals("old", getTextOfLatestToast())
    }
}
