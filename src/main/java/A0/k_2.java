/*
 * Exposes ComposeUiNode's companion functions as static fields, read once at class load, so a
 * caller can build a layout node with b and then configure it through the setters.
 */
package A0;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's companion under its obfuscated name: the node constructor and its setters. */
public final class k_2 {
    public static final Function0<ComposeUiNode> b = ComposeUiNode.Companion.getConstructor();
    public static final Function2<ComposeUiNode, androidx.compose.ui.Modifier, kotlin.Unit> d = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<ComposeUiNode, androidx.compose.runtime.CompositionLocalMap, kotlin.Unit> e = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<ComposeUiNode, androidx.compose.ui.layout.MeasurePolicy, kotlin.Unit> f = ComposeUiNode.Companion.getSetMeasurePolicy();
    /**
     * The key hash is typed Integer because Function2 takes only object type arguments.
     */
    public static final Function2<ComposeUiNode, Integer, kotlin.Unit> g = ComposeUiNode.Companion.getSetCompositeKeyHash();
}
