package app.ui.settings

/** A row of the account settings; a state holding one means that row is open. */
class AccountSettingsRow
