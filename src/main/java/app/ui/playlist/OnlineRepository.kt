package app.ui.playlist

/** The loaders' name for the explore view model, which holds the provider manager and state. */
typealias OnlineRepository = OnlineMusicViewModel
