package B1

import androidx.lifecycle.viewmodel.CreationExtras

/** CreationExtras.Empty under its obfuscated name. */
object a_2 {
    @JvmField
    val b: CreationExtras = CreationExtras.Empty
}
