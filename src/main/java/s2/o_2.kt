package s2

// The library type SharedEventHandler's apply casts its item to. Not identified; nothing of the app
// reaches it.
interface o_2
