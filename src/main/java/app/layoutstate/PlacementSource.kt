package app.layoutstate

/** The offset source of ScreenContentLambda's layout body 9 (Compose-internal). */
interface PlacementSource
