/*
 * Lists the three states a sheet can be in: hidden, expanded, or partially expanded.
 */
package playback;

public enum SheetState { Hidden, Expanded, PartiallyExpanded }
