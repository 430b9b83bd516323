/*
 * emit suspends until the channel takes each value, so the channel's capacity paces the upstream
 * flow.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

// 将收到的每个值转发到 SendChannel
class ChannelSendingCollector<T>(
    private val channel: SendChannel<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
