// Stands in for Flutter's embedding: the engine.
package io.flutter.embedding.engine

class FlutterEngine {
    val dartExecutor = io.flutter.plugin.common.BinaryMessenger()
}
