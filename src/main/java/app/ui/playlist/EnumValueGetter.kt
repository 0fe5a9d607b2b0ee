/*
 * Exposes an ExploreTab's index as a plain (ExploreTab) -> Int function object.
 */
package app.ui.playlist

object EnumValueGetter : (ExploreTab) -> Int {

    override operator fun invoke(it: ExploreTab): Int {
        return it.index
    }
}
