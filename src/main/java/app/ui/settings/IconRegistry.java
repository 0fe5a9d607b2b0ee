package app.ui.settings;

/**
 * Wraps lambdas from ComposeButtonLambdas and SourceDialogLambdas once, at class initialisation,
 * so every reader shares the same instances. The first read of any field creates all of them and
 * also initialises both lambda classes.
 */
public abstract class IconRegistry {
    public static final X.a_2 lambda1;
    public static final X.a_2 lambda2;
    public static final X.a_2 lambda3;
    public static final X.a_2 lambda5;
    public static final X.a_2 lambda6;
    public static final X.a_2 lambda7;
    public static final X.a_2 lambda8;
    public static final X.a_2 lambda9;
    public static final X.a_2 lambda10;
    public static final X.a_2 lambda11;
    public static final X.a_2 lambda12;
    public static final X.a_2 lambda13;
    public static final X.a_2 lambda14;
    public static final X.a_2 lambda15;
    public static final X.a_2 lambda16;
    public static final X.a_2 lambda17;
    public static final X.a_2 lambda18;
    public static final X.a_2 lambda19;
    public static final X.a_2 lambda20;
    public static final X.a_2 lambda21;
    public static final X.a_2 lambda22;
    public static final X.a_2 lambda23;
    public static final X.a_2 lambda24;
    public static final X.a_2 lambda25;
    public static final X.a_2 lambda26;
    public static final X.a_2 lambda27;

    static {
        // The first argument of each wrapper is a fixed int paired one-to-one with its lambda; the
        // third is false for every entry.
        lambda1 = new X.a_2(-1496293326, ComposeButtonLambdas.lambda1, false);
        lambda2 = new X.a_2(176769585, SourceDialogLambdas.lambda2, false);
        lambda3 = new X.a_2(-504627371, SourceDialogLambdas.lambda3, false);
        new X.a_2(1315928061, SourceDialogLambdas.lambda4, false);
        lambda5 = new X.a_2(-247438449, ComposeButtonLambdas.lambda5, false);
        lambda6 = new X.a_2(1498258171, ComposeButtonLambdas.lambda6, false);
        lambda7 = new X.a_2(513325224, ComposeButtonLambdas.lambda7, false);
        lambda8 = new X.a_2(-1087026774, ComposeButtonLambdas.lambda8, false);
        lambda9 = new X.a_2(-574943924, ComposeButtonLambdas.lambda9, false);
        lambda10 = new X.a_2(327976654, ComposeButtonLambdas.lambda10, false);
        lambda11 = new X.a_2(1693424781, SourceDialogLambdas.lambda11, false);
        lambda12 = new X.a_2(-2072938346, ComposeButtonLambdas.lambda12, false);
        lambda13 = new X.a_2(326652314, ComposeButtonLambdas.lambda13, false);
        lambda14 = new X.a_2(-922119645, ComposeButtonLambdas.lambda14, false);
        lambda15 = new X.a_2(-2037189348, ComposeButtonLambdas.lambda15, false);
        lambda16 = new X.a_2(-265631013, SourceDialogLambdas.lambda16, false);
        lambda17 = new X.a_2(614157841, ComposeButtonLambdas.lambda17, false);
        lambda18 = new X.a_2(1417738643, ComposeButtonLambdas.lambda18, false);
        lambda19 = new X.a_2(830101614, ComposeButtonLambdas.lambda19, false);
        lambda20 = new X.a_2(674121072, ComposeButtonLambdas.lambda20, false);
        lambda21 = new X.a_2(-1530871179, SourceDialogLambdas.lambda21, false);
        lambda22 = new X.a_2(524013510, ComposeButtonLambdas.lambda22, false);
        lambda23 = new X.a_2(-1470901089, SourceDialogLambdas.lambda23, false);
        lambda24 = new X.a_2(1211985099, SourceDialogLambdas.lambda24, false);
        lambda25 = new X.a_2(-1695195037, ComposeButtonLambdas.lambda25, false);
        lambda26 = new X.a_2(-2129700635, ComposeButtonLambdas.lambda26, false);
        lambda27 = new X.a_2(1750127274, SourceDialogLambdas.lambda27, false);
    }
}
