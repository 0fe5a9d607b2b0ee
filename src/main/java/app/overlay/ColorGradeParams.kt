package app.overlay

import app.unit.ReadingDirection

/** The holder ActionDispatcher's branch 6 updates with a callback, an image and a direction. */
interface ColorGradeParams {
    fun update(onChange: () -> Unit, image: RgbaF32Image, direction: ReadingDirection)
}

/** The image handed to [ColorGradeParams.update]. */
interface RgbaF32Image
