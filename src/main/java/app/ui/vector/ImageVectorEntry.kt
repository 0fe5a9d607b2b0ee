package app.ui.vector

import o0.e_2

/**
 * As a data class, equality and hashCode compare both the image vector and configFlags.
 */
data class ImageVectorEntry(
    val imageVector: e_2,
    val configFlags: Int
)
