package o3

// A library object that playback4.DispatchLambda's branch 4 hands to the coroutine it launches
// (n3.i_2). Not identified; nothing of the app reaches it.
interface b_2
