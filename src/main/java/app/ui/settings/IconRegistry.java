package app.ui.settings;

/**
 * Builds each composable lambda once, in the static initializer, and exposes it through a static
 * final field, so every reader gets the same object. Each entry comes from X.A_2Kt.a_2, which is
 * called with a distinct integer, one lambda from ComposeButtonLambdas or SourceDialogLambdas, and
 * false. The class is abstract and has only static members, so it serves as a holder and is never
 * instantiated.
 */
public abstract class IconRegistry {
    /**
     * The field numbers follow the order of the assignments below, not the kind of content. Both
     * source classes are mixed through the sequence.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda lambda1;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda2;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda3;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda5;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda6;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda7;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda8;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda9;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda10;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda11;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda12;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda13;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda14;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda15;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda16;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda17;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda18;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda19;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda20;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda21;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda22;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda23;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda24;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda25;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda26;
    public static final androidx.compose.runtime.internal.ComposableLambda lambda27;

    static {
        // The integers passed as the first argument differ from one another in every call here. A
        // new entry should likewise get an integer not already in use.
        lambda1 = X.A_2Kt.a_2(-1496293326, ComposeButtonLambdas.cookieCardContent, false);
        // lambda2 and lambda3 wrap the paste hints for cookie text and JSON text from
        // SourceDialogLambdas.
        lambda2 = X.A_2Kt.a_2(176769585, SourceDialogLambdas.pasteCookieHint, false);
        lambda3 = X.A_2Kt.a_2(-504627371, SourceDialogLambdas.pasteJsonHint, false);
        X.A_2Kt.a_2(1315928061, SourceDialogLambdas.sourceIcon, false);
        // lambda5 through lambda10 wrap, in order, the cancel, done, restore, close, back and
        // export lambdas of ComposeButtonLambdas.
        lambda5 = X.A_2Kt.a_2(-247438449, ComposeButtonLambdas.cancelButton, false);
        lambda6 = X.A_2Kt.a_2(1498258171, ComposeButtonLambdas.doneButton, false);
        lambda7 = X.A_2Kt.a_2(513325224, ComposeButtonLambdas.restoreButton, false);
        lambda8 = X.A_2Kt.a_2(-1087026774, ComposeButtonLambdas.closeButton, false);
        lambda9 = X.A_2Kt.a_2(-574943924, ComposeButtonLambdas.backButton, false);
        lambda10 = X.A_2Kt.a_2(327976654, ComposeButtonLambdas.exportButton, false);
        // lambda11 is the only wrapper in this stretch taken from SourceDialogLambdas. The entries
        // around it come from ComposeButtonLambdas.
        lambda11 = X.A_2Kt.a_2(1693424781, SourceDialogLambdas.emptyStateLabel, false);
        lambda12 = X.A_2Kt.a_2(-2072938346, ComposeButtonLambdas.restoreJsonButton, false);
        lambda13 = X.A_2Kt.a_2(326652314, ComposeButtonLambdas.editButton, false);
        lambda14 = X.A_2Kt.a_2(-922119645, ComposeButtonLambdas.removeButton, false);
        lambda15 = X.A_2Kt.a_2(-2037189348, ComposeButtonLambdas.finishButton, false);
        lambda16 = X.A_2Kt.a_2(-265631013, SourceDialogLambdas.audioSourceTitle, false);
        lambda17 = X.A_2Kt.a_2(614157841, ComposeButtonLambdas.editAlternateButton, false);
        // lambda17 and lambda18 pair with lambda13 and lambda14 as the alternate edit and remove
        // variants.
        lambda18 = X.A_2Kt.a_2(1417738643, ComposeButtonLambdas.removeAlternateButton, false);
        lambda19 = X.A_2Kt.a_2(830101614, ComposeButtonLambdas.cardDescriptionSection, false);
        lambda20 = X.A_2Kt.a_2(674121072, ComposeButtonLambdas.logoutButton, false);
        lambda21 = X.A_2Kt.a_2(-1530871179, SourceDialogLambdas.deleteAudioSourceButton, false);
        // lambda21 and lambda23 to lambda24 come from SourceDialogLambdas, while lambda22 and
        // lambda25 to lambda26 come from ComposeButtonLambdas.
        lambda22 = X.A_2Kt.a_2(524013510, ComposeButtonLambdas.webLoginButton, false);
        lambda23 = X.A_2Kt.a_2(-1470901089, SourceDialogLambdas.labelText, false);
        lambda24 = X.A_2Kt.a_2(1211985099, SourceDialogLambdas.sourceSeparator, false);
        lambda25 = X.A_2Kt.a_2(-1695195037, ComposeButtonLambdas.inputCredentialButton, false);
        lambda26 = X.A_2Kt.a_2(-2129700635, ComposeButtonLambdas.importButton, false);
        // The last entry wraps SourceDialogLambdas.noopContent.
        lambda27 = X.A_2Kt.a_2(1750127274, SourceDialogLambdas.noopContent, false);
    }
}
