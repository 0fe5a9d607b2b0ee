package app.focus

import android.view.Choreographer
import androidx.compose.runtime.Composition
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import editing.InputConnectionHolder
import java.lang.ref.WeakReference
import node.Callback5

// Compose UI's internals as MultiActionLambda's Compose branches (0-6, 9, 18, 27) name them: the
// effect results, the text-input session, AndroidUiDispatcher's frame callbacks and
// WrappedComposition. Compose keeps them internal and nothing of the app makes one, so no job
// reaches these branches.

/** An effect's DisposableEffectResult (branches 0, 1, 9 and 18): its two captured values and [kind]. */
class DeferredCallback(val first: Any?, val second: Any?, val kind: Int)

/** PopupLayout's DisposableEffectResult (branch 27): its [kind] and the popup. */
class EffectResult(val kind: Int, val holder: Any?)

/** Compose UI's InputMethodSession: the request, the callback after its disposal, its connections. */
class ViewModelRef(val request: PlatformTextInputMethodRequest, val onDisposed: Callback5) {
    val lock = Any()
    var disposed = false
    val connections = ConnectionVector()
}

/** The session's connections (Compose runtime's MutableVector, whose slots [content] Compose reads directly). */
class ConnectionVector : ArrayList<WeakReference<InputConnectionHolder>>() {
    val content: Array<Any?> get() = toArray()
}

/** The text-input modifier adapter a session belongs to: its node's input service. */
interface LifecycleHolder {
    val node: InputNode

    interface InputNode {
        val service: PlatformTextInputService
    }
}

/** AndroidUiDispatcher's lock and the frame callbacks it runs on the next frame. */
interface DeferredCallbackHolder {
    val lock: Any
    val frameCallbacks: MutableList<Choreographer.FrameCallback>
}

/** AndroidComposeView.ViewTreeOwners: the lifecycle owner of the view tree. */
interface ComposeHolder {
    val lifecycleOwner: LifecycleOwner
}

/** Compose UI's WrappedComposition: the wrapped composition, its content and the lifecycle it observes. */
interface ComposeHolder2 : LifecycleEventObserver {
    val original: Composition
    val disposed: Boolean
    var content: Function2<Any?, Any?, Any?>
    var lifecycle: Lifecycle?
}

/** WrappedComposition's content lambda (the composition locals around [content]); holds its captures. */
class CompositionContent(val holder: ComposeHolder2, val content: Function2<Any?, Any?, Any?>, val kind: Int)
