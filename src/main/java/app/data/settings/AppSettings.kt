package app.data.settings

/**
 * The three switches of SettingsSectionLambda's case 2 (Emby, background update, remote devices).
 * No setting of any file holds them and nothing makes one, so that case is never reached.
 */
class AppSettings(val embyEnabled: Boolean, val backgroundUpdateEnabled: Boolean, val remoteDevicesEnabled: Boolean)
