// Stands in for the push library: a receiver base and its message.
package io.rong.push.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.rong.push.PushType
import java.io.Serializable

abstract class PushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val message = intent.getSerializableExtra("message", PushNotificationMessage::class.java)
        // Unlike the push library, which reports the channel a push came through, this stub always
        // passes null as the push type.
        when (intent.action) {
            "io.rong.push.intent.MESSAGE_CLICKED" -> onNotificationMessageClicked(context, null, message!!)
            "io.rong.push.intent.MESSAGE_ARRIVED" -> onNotificationMessageArrived(context, null, message)
        }
    }

    abstract fun onNotificationMessageClicked(context: Context, pushType: PushType?, message: PushNotificationMessage): Boolean

    abstract fun onNotificationMessageArrived(context: Context?, pushType: PushType?, message: PushNotificationMessage?): Boolean

    open fun onThirdPartyPushState(pushType: PushType?, action: String?, resultCode: Long) {}
}

class PushNotificationMessage(val conversationType: ConversationType, val targetId: String?, val sourceType: PushSourceType,
        val senderId: String?, val objectName: String?, val pushId: String?, val toId: String?) : Serializable {
    enum class ConversationType(val value: Int) { PRIVATE(1) }

    enum class PushSourceType { FROM_OFFLINE_MESSAGE, FROM_ADMIN }
}
