/*
 * A singleton zero-argument function that returns null on every call.
 */
package app.placeholder

internal object NullProducer : () -> Any? {
    override fun invoke(): Any? = null
}
