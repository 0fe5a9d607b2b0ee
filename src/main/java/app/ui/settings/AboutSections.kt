/*
 * Renders the about screen's rows as a composable body that takes a Composer and a changed mask,
 * with the section number fixed at construction choosing which rows appear. Each clickable row
 * gets a LambdaClickAction built from onOpenLicense and a numeric tag. That action is cached in
 * the composer's remembered slot, so the same object survives recompositions until the callback
 * changes.
 */
package app.ui.settings

import about.AboutItem
import actions.LambdaClickAction
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import resources.resourceString

// Section 0 lists the version and licence entries, any other section the developer entries.
class AboutSections(val screenParams: AboutColorScheme, val onOpenLicense: (String) -> Unit, val section: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (section) {
            0 -> {
                // The body is skipped only when the masked changed bits equal 2 and the composer
                // is skipping. Any other mask emits both rows again.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The version summary is "v" joined to the string resource, so a resource
                    // value of 1.2 shows as v1.2. This row has a null click action.
                    AboutItem("\u7248\u672c", "v" + resourceString(2131427702, composer), false, screenParams,
                            null, false, composer, 24966, 32)
                    composer.startReplaceableGroup(1739440690)
                    val callback = onOpenLicense
                    val callbackChanged = composer.changed(callback)
                    var licenseAction = composer.rememberedValue()
                    // The action is rebuilt when composer.changed reports a different callback, or
                    // on first composition while the slot still holds Composer.Empty. Otherwise
                    // the stored action is reused.
                    if (callbackChanged || licenseAction === Composer.Empty) {
                        // Tag 2 goes with the callback here, while the developer rows use 3 and 4,
                        // so each row's action is built with its own tag.
                        licenseAction = LambdaClickAction(2, callback)
                        composer.updateRememberedValue(licenseAction)
                    }
                    val onLicenseClick = licenseAction as () -> Unit
                    composer.endReplaceableGroup()
                    AboutItem("\u5f00\u6e90\u8bb8\u53ef", "GNU General Public License v3", true, screenParams, onLicenseClick, true, composer,
                            197046, 0)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each developer row has its own replaceable group and remembered slot, so
                    // both actions are cached separately even though they wrap the same callback.
                    composer.startReplaceableGroup(1739454261)
                    val callback = onOpenLicense
                    val callbackChanged = composer.changed(callback)
                    var devInfoAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (callbackChanged || devInfoAction === empty) {
                        devInfoAction = LambdaClickAction(3, callback)
                        composer.updateRememberedValue(devInfoAction)
                    }
                    val onDevInfoClick = devInfoAction as () -> Unit
                    composer.endReplaceableGroup()
                    AboutItem("\u5f00\u53d1\u4fe1\u606f",
                            "\u6784\u5efa\u65f6\u95f4\u3001UUID\u3001\u8fd0\u884c\u73af\u5883", true, screenParams, onDevInfoClick, false,
                            composer, 438, 32)
                    composer.startReplaceableGroup(1739462293)
                    val callbackChangedAgain = composer.changed(callback)
                    var logAction = composer.rememberedValue()
                    if (callbackChangedAgain || logAction === empty) {
                        logAction = LambdaClickAction(4, callback)
                        composer.updateRememberedValue(logAction)
                    }
                    val onLogClick = logAction as () -> Unit
                    composer.endReplaceableGroup()
                    AboutItem("\u8c03\u8bd5\u65e5\u5fd7",
                            "\u67e5\u770b\u8fd0\u884c\u65f6\u72b6\u6001\u4e0e\u65e5\u5fd7", true, screenParams, onLogClick, true, composer,
                            197046, 0)
                }
            }
        }
    }
}
