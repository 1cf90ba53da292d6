/*
 * Handles push notification callbacks from the Rong push library. When a tapped notification is
 * not from an admin, its conversation data goes into an RcModel, which is serialized to JSON. That
 * JSON becomes the rc field of a PushModel, which is serialized again and passed as the "options"
 * extra when starting MainActivity. Both notification callbacks return false.
 */
package com.calronex.crimaster.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.calronex.crimaster.MainActivity
import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class SealNotificationReceiver : PushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context, pushType: PushType?, message: PushNotificationMessage): Boolean {
        val gson = Gson()
        Log.i("Push", "消息体---------${message.conversationType.value}")
        // Messages from an admin source are skipped, so no activity is started for them.
        if (message.sourceType != PushNotificationMessage.PushSourceType.FROM_ADMIN) {
            // Arguments are positional, so bId and intent stay null and tId takes the message's
            // toId.
            val rc = RcModel(
                    message.conversationType.value,
                    message.targetId,
                            message.sourceType.name,
                            message.senderId,
                            message.objectName,
                            message.pushId,
                            null,
                            message.toId,
                            null
                    )
            // The rc JSON is stored as a string, so "options" holds JSON nested inside a string
            // field, such as {"rc":"{...}"}. Gson omits the null appData by default.
            val customNotifyExtra = PushModel(gson.toJson(rc), null)
            val bundle = Bundle()
            val content = gson.toJson(customNotifyExtra)
            bundle.putString("options", content)
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK is needed because the start comes from a receiver context rather than an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
        return false
    }

    override fun onThirdPartyPushState(pushType: PushType?, action: String?, resultCode: Long) {
        super.onThirdPartyPushState(pushType, action, resultCode)
    }

    override fun onNotificationMessageArrived(context: Context?, pushType: PushType?, message: PushNotificationMessage?): Boolean {
        return false
    }
}
