package A4

// MediaCodecAudioRenderer's AudioSinkListener (R8 moved it here) as DispatchRunnable's task 8 reaches
// it: the renderer it belongs to (n). Media3 keeps it private; nothing of the app reaches it.
interface P_2 {
    val n: Any?
}
