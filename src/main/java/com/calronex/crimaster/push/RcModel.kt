/*
 * Holds the nullable fields of a tapped push notification. SealNotificationReceiver fills them
 * positionally in constructor order before Gson turns the object into the rc JSON string.
 */
package com.calronex.crimaster.push

class RcModel(
        /**
         * 会话类型
         */
        val conversationType: Int?,
        /**
         * 会话目标id
         */
        val targetId: String?,
        /**
         * 来源类型
         */
        val sourceType: String?,
        /**
         * 发送者id
         */
        val fromUserId: String?,
        /**
         * 消息类型
         */
        val objectName: String?,
        /**
         * 推送id
         */
        val id: String?,
        val bId: String?,
        val tId: String?,
        val intent: String?
)
