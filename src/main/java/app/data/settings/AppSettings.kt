package app.data.settings

/** SettingsSectionLambda case 2's switches, which no setting of any file holds (the case is never reached). */
class AppSettings(val embyEnabled: Boolean, val backgroundUpdateEnabled: Boolean, val remoteDevicesEnabled: Boolean)
