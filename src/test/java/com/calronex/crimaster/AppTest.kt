/*
 * Robolectric tests that check which activity the app opens, first from the manifest and then from
 * simulated push broadcasts. The launcher filter must lead to MainActivity, a clicked offline push
 * must start it with options built from the message, and admin pushes or arrivals must start
 * nothing. Each push goes through broadcast(), which sends the intent, drains the main looper and
 * then takes the next started activity.
 */
package com.calronex.crimaster

import android.content.Intent
import android.os.Looper.getMainLooper
import com.vallatec.alert.AlertPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.rong.push.notification.PushNotificationMessage
import io.rong.push.notification.PushNotificationMessage.*
import io.rong.push.notification.PushNotificationMessage.PushSourceType.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.manifest.AndroidManifest
import org.robolectric.shadows.ShadowToast.*
import java.nio.file.Paths

/**
 * Every field is fixed except the source type, so the tests vary only that, and t1, s1, p1 and to1
 * reappear in the expected options.
 */
private fun message(sourceType: PushSourceType) =
        PushNotificationMessage(ConversationType.PRIVATE, "t1", sourceType, "s1", "RC:TxtMsg", "p1", "to1")

private fun broadcast(action: String, message: PushNotificationMessage): Intent? {
    // The action is the library prefix plus CLICKED or ARRIVED, the two actions the receiver base
    // dispatches on.
    getApplication().sendBroadcast(Intent("io.rong.push.intent.MESSAGE_$action").putExtra("message", message))
    // Broadcasts are delivered on the main looper, so without idling it no receiver would have run
    // before the check.
    shadowOf(getMainLooper()).idle()
    // This gives null when nothing was started, and reading it removes the intent from
    // Robolectric's queue, so a later call sees only newer starts.
    return shadowOf(getApplication()).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun launcherOpensMainActivity() {
        // The manifest path is resolved against the working directory, so this passes only when
        // the tests run from the module folder.
        val filters = AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null).getActivityData(MainActivity::class.java.name).intentFilters
        assertTrue(filters.any { Intent.ACTION_MAIN in it.actions && Intent.CATEGORY_LAUNCHER in it.categories })
        // setup() drives the activity through create, start and resume, and a false isFinishing
        // means it did not close itself on startup.
        assertFalse(buildActivity(MainActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun tappedUserNotificationStartsMainActivityWithOptions() {
        val started = broadcast("CLICKED", message(FROM_OFFLINE_MESSAGE))!!
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Comparing the whole flag set means NEW_TASK must be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        // The rc field is itself an escaped JSON string: conversationType is the enum value 1,
        // sourceType is its name, and senderId, pushId and toId appear as fromUserId, id and tId.
        assertEquals("""{"rc":"{\"conversationType\":1,\"targetId\":\"t1\",\"sourceType\":\"FROM_OFFLINE_MESSAGE\",""" +
                """\"fromUserId\":\"s1\",\"objectName\":\"RC:TxtMsg\",\"id\":\"p1\",\"tId\":\"to1\"}"}""",
                started.getStringExtra("options"))
    }

    @Test
    fun adminOrArrivedNotificationStartsNothing() {
        assertNull(broadcast("CLICKED", message(FROM_ADMIN)))
        assertNull(broadcast("ARRIVED", message(FROM_OFFLINE_MESSAGE)))
    }
}

// The start: plays the hosts (Android, push library, Flutter engine) and prints what came back.
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        buildActivity(MainActivity::class.java).setup()
        val started = broadcast("CLICKED", message(FROM_OFFLINE_MESSAGE))!!
        println("started: ${started.component?.className}\noptions: ${started.getStringExtra("options")}")
        val engine = FlutterEngine()
        AlertPlugin().onAttachedToEngine(FlutterPluginBinding(getApplication(), engine))
        // The lambda implements only notImplemented, so the plugin's success reply falls to the
        // stub's empty default.
        engine.dartExecutor.send("alert", MethodCall("showToast", mapOf("message" to "Hi", "short-duration" to true))) {}
        println("toast: ${getTextOfLatestToast()} (duration ${getLatestToast().duration}, 0 is short)")
    }
}
