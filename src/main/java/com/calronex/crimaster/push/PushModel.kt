/*
 * Wraps an rc JSON string and an appData string, both nullable, for serialization.
 */
package com.calronex.crimaster.push

/**
 * 描述：会话聊天参数
 */
class PushModel(rc: String?, appData: String?) {
    val rc: String?
    val appData: String?

    /**
     * 构造函数
     */
    init {
        this.rc = rc
        this.appData = appData
    }
}
