package K2

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

// ProfileInstallerInitializer's private delayed-write lambda as DispatchRunnable's task 3 posts it,
// handing on to ProfileInstaller.writeProfile (the library runs it on a background executor).
// Nothing of the app reaches it.
class f_2(private val context: Context, private val kind: Int) : Runnable {
    override fun run() = ProfileInstaller.writeProfile(context)
}
