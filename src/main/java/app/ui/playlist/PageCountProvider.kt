/*
 * Reports the pager page count as the number of ExploreTab entries.
 */
package app.ui.playlist

object PageCountProvider : () -> Int {

    override operator fun invoke(): Int {
        return ExploreTab.values().size
    }
}
