/*
 * Exposes the Dispatcher constructor as a function from View to Dispatcher.
 */
package app.ui.input

import android.view.View

val FACTORY: (View) -> Dispatcher = ::Dispatcher
