package X1

// VideoFrameReleaseHelper's private frame-interval fields as SharedEventHandler's updateRefreshRate
// sets them. Media3 keeps them private; nothing of the app reaches them.

/** VideoFrameReleaseHelper: vsync duration (k) and vsync offset (l) in ns. */
interface t_2 {
    var k: Long
    var l: Long
}
