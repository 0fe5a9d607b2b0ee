package app.player

/** How the player draws its audio visualizer. */
enum class VisualizerStyle { BARS }
