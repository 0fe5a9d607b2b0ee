package app.data.settings

/** SettingsSectionLambda's unreached case 2 switches (no setting holds them). */
class AppSettings(val embyEnabled: Boolean, val backgroundUpdateEnabled: Boolean, val remoteDevicesEnabled: Boolean)
