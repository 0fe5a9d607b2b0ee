package Y0

import android.view.View

/** An Android view embedded in Compose (Compose's AndroidViewHolder): the view, its owner and its focused child. */
open class n_2(@JvmField val view: View, @JvmField val owner: Any) {
    @JvmField var z: View? = null
}
