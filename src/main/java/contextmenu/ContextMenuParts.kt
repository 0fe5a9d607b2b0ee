package contextmenu

import selection.MenuItemId

// Compose foundation's context-menu internals (ContextMenuScope with its TextItem helper,
// ContextMenuState) as the selection menus of MultiActionLambda's branches 13 and 14 fill them;
// internal to Compose, nothing of the app reaches them.

/** ContextMenuScope: adds an item. */
interface ScopeHolder {
    fun addItem(item: MenuItemId, enabled: Boolean, onClick: Any)

    companion object {
        fun addItem(scope: ScopeHolder, item: MenuItemId, enabled: Boolean, onClick: Any) = scope.addItem(item, enabled, onClick)
    }
}

/** ContextMenuState (the menu an item closes). */
interface ScopeOwner
