package B0

// A callback without arguments (kotlin's Function0) under its obfuscated name.
typealias q_2 = () -> Unit
