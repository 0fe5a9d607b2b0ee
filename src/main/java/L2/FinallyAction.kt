package L2

// A library internal that DispatchRunnable's task 4 runs after its command (a). Not identified;
// nothing of the app reaches it.
interface x_2 {
    fun a()
}
