/*
 * Wraps a Kotlin lambda as a Callable; call runs it and returns its result.
 */
package app.rx

import java.util.concurrent.Callable

internal class FunctionCallable(private val function: () -> Any?) : Callable<Any?> {
    override fun call(): Any? = function()
}
