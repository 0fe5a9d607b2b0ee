package d0

import android.util.LongSparseArray

// Compose UI's internal content-capture manager and its view-translation helper as DispatchRunnable's
// last task calls them. Compose keeps them internal; nothing of the app reaches them.

/** AndroidContentCaptureManager: applies translation responses to its semantics nodes. */
interface d_2 {
    fun onVirtualViewTranslationResponses(response: LongSparseArray<*>)
}

/** The view-translation helper's static entry. */
object b_2 {
    fun a(manager: d_2, response: LongSparseArray<*>) = manager.onVirtualViewTranslationResponses(response)
}
