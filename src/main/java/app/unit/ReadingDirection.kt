package app.unit

/** The direction handed to ColorGradeParams.update. */
interface ReadingDirection
