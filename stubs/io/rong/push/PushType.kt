// Stands in for the push library: the channel a push came through.
package io.rong.push

enum class PushType
