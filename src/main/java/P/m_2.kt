package P

import androidx.compose.runtime.Composer

/** Composer's companion: a is the Empty sentinel of the slot table. */
object m_2 {
    @JvmField
    val a: Any = Composer.Empty
}
