@file:OptIn(InternalComposeApi::class)

package P

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.composableLambdaInstance

// The Composer under its obfuscated name; the obfuscated members the decompiled code calls on it
// hand on to the real ones (files using them import P.*).
typealias q_2 = Composer

fun Composer.b0(key: Int): Composer = startRestartGroup(key)
fun Composer.v(): ScopeUpdateScope? = endRestartGroup()
fun Composer.a0(key: Int) = startReplaceableGroup(key)
fun Composer.Z(key: Int) = startReplaceGroup(key)
fun Composer.r(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.W() = startDefaults()
fun Composer.s() = endDefaults()
fun Composer.D(): Boolean = defaultsInvalid
fun Composer.F(): Boolean = skipping
fun Composer.U() = skipToGroupEnd()
fun Composer.e(value: Int): Boolean = changed(value)
fun Composer.f(value: Long): Boolean = changed(value)
fun Composer.g(value: Any?): Boolean = changed(value)
fun Composer.h(value: Boolean): Boolean = changed(value)
fun Composer.i(value: Any?): Boolean = changedInstance(value)
fun <T> Composer.l(key: CompositionLocal<T>): T = consume(key)
fun Composer.n(): CompositionLocalMap = currentCompositionLocalMap
fun <T> Composer.m(factory: () -> T) = createNode(factory)
fun Composer.m0() = useNode()
fun Composer.d0() = startReusableNode()
fun Composer.P(): Any? = rememberedValue()
val Composer.a: Applier<*> get() = applier
val Composer.O: Boolean get() = inserting
val Composer.P_3: Int get() = compoundKeyHash

/** The restart lambda of a scope: setting it registers it through updateScope. */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException()
    set(block) = updateScope(block)

/** Calls real @Composable code from code that holds the Composer (the composable-lambda bridge). */
@Suppress("UNCHECKED_CAST")
fun <R> compose(composer: Composer, key: Int, content: @Composable () -> R): R =
    composableLambdaInstance(key, false, content).invoke(composer, 0) as R

/** updateChangedFlags: the changed flags a restart lambda passes on (the runtime's own). */
fun updateChangedFlags(flags: Int): Int = RestartFlags.updateChangedFlags(flags)

/**
 * An unchecked cast: a composable lambda (ComposableLambda implements every arity, so Kotlin's own
 * cast to a function type, which checks the first arity found, would refuse it).
 */
@Suppress("UNCHECKED_CAST")
fun <T> cast(value: Any?): T = value as T
