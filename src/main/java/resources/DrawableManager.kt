package resources

import android.content.Context
import androidx.core.content.ContextCompat

// AppCompat's ResourceManagerInternal (not in the build) as CommonUtils.requireDrawable calls it.
object DrawableManager {
    fun get() = this
    fun getDrawable(context: Context, id: Int) = ContextCompat.getDrawable(context, id)
}
