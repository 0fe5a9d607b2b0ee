package androidx.compose.foundation.layout;

/** BoxScopeInstance (internal to Kotlin callers) under its obfuscated name. */
public final class a_2 {
    public static final BoxScope a = BoxScopeInstance.INSTANCE;
}
