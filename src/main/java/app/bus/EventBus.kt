/*
 * Process-wide event hub over an RxJava serialized PublishSubject: post pushes any object to
 * everyone subscribed to bus, who filter by type. Subscribers hand their Subscription to register
 * under an owner key, and unregister with that key cancels all of them together.
 */
package app.bus

import java.util.HashMap

import rx.Subscription
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subscriptions.CompositeSubscription

class EventBus private constructor() {

    init {
        instance = this
    }

    // Subscriptions grouped per subscriber so they can be released together
    private val subscriptionsMap by lazy {
        HashMap<Any, CompositeSubscription>()
    }

    /**
     * Serialized so posts from several threads reach observers one at a time; events posted before
     * someone subscribes are not replayed.
     */
    val bus = SerializedSubject<Any, Any>(PublishSubject.create())


    private inline fun <reified T> typedBus(): Observable<T> {
        return bus.ofType(T::class.java)
    }

    fun register(subscriber: Any, subscription: Subscription) {
        var subscriptions = subscriptionsMap[subscriber]
        if (subscriptions == null) subscriptions = CompositeSubscription()
        subscriptions.add(subscription)
        subscriptionsMap[subscriber] = subscriptions
    }

    infix fun post(event: Any) {
        bus.onNext(event)
    }

    infix fun unregister(subscriber: Any) {
        val subscriptions = subscriptionsMap[subscriber]
        if (subscriptions != null) {
            // clear unsubscribes every grouped subscription before the key is dropped.
            subscriptions.clear()
            subscriptionsMap.remove(subscriber)
        }
    }

    companion object {
        private val tag = EventBus::class.java.simpleName
        lateinit var instance: EventBus

        init {
            instance = EventBus()
        }
    }

}
