// Stands in for Flutter's embedding: the messenger, method channels, calls, results and the older registrar.
package io.flutter.plugin.common

import android.content.Context

class BinaryMessenger {
    internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /**
     * Flutter's BinaryMessenger is an interface that carries encoded bytes, whereas here send
     * hands the MethodCall straight to the handler.
     */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) =
            handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
}

class MethodCall(val method: String, private val arguments: Map<String, Any>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String) = arguments[key] as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun interface Result {
        fun success(result: Any?) {}
        fun notImplemented()
    }
}

interface PluginRegistry {
    class Registrar(private val messenger: BinaryMessenger, private val context: Context) {
        fun messenger() = messenger
        fun context() = context
    }
}
