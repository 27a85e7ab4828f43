package app.bus

import l.k_2

/**
 * Files this under subscriber, so unregister(subscriber) releases it with the rest.
 */
fun k_2.bind(subscriber: Any) {
    EventBus.instance.register(subscriber, this)
}
