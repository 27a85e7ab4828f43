package app.bus

import java.util.HashMap

import l.k_2
import l.d_2
import l.u.c_2
import l.u.e_2
import l.v.b_2

/**
 * The constructor is private, so the companion's initializer creates the only instance.
 */
class EventBus private constructor() {

    init {
        instance = this
    }

    // Subscriptions grouped per subscriber so they can be released together
    private val subscriptionsMap by lazy {
        HashMap<Any, b_2>()
    }

    val bus = e_2<Any, Any>(c_2.k6())


    private inline fun <reified T> typedBus(): d_2<T> {
        return bus.Q2(T::class.java)
    }

    fun register(subscriber: Any, subscription: k_2) {
        // Registrations for the same subscriber, matched by equals and hashCode, accumulate in one
        // group.
        var subscriptions = subscriptionsMap[subscriber]
        if (subscriptions == null) subscriptions = b_2()
        subscriptions.a(subscription)
        subscriptionsMap[subscriber] = subscriptions
    }

    infix fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * Unknown subscribers are ignored; a later register starts a new group.
     */
    infix fun unregister(subscriber: Any) {
        val subscriptions = subscriptionsMap[subscriber]
        if (subscriptions != null) {
            subscriptions.b()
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
