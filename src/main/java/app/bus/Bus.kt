/*
 * Files an RxJava Subscription with EventBus under an owning object.
 */
package app.bus

import rx.Subscription

/**
 * Files this under subscriber, so unregister(subscriber) releases it with the rest.
 */
fun Subscription.bind(subscriber: Any) {
    EventBus.instance.register(subscriber, this)
}
