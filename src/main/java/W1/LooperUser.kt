package W1

import android.os.Looper

// A media3 internal that DispatchRunnable's task 1 hands a looper to (a). Nothing of the app
// reaches it.
interface f_2 {
    fun a(looper: Looper)
}
