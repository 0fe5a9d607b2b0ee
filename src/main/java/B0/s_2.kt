package B0

// A callback taking a position in ms (kotlin's Function1) under its obfuscated name.
typealias s_2 = (Long) -> Unit
