/*
 * Builds the media notification with the default provider, then adjusts the resulting Notification
 * from the theme settings read at that moment. Lock-screen visibility and the compact action set
 * change only when a notification is next created, and custom commands go straight to the default
 * provider.
 */
package app.audio

import android.app.Notification
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import app.theme.NotificationStyle
import app.theme.ThemeSettingsStore
import com.google.common.collect.ImmutableList

@OptIn(UnstableApi::class)
class CustomNotificationProvider(
    private val defaultProvider: DefaultMediaNotificationProvider,
    private val playerState: ThemeSettingsStore,
) : MediaNotification.Provider {

    override fun createNotification(
        mediaSession: MediaSession,
        customLayout: ImmutableList<CommandButton>,
        actionFactory: MediaNotification.ActionFactory,
        onNotificationChangedCallback: MediaNotification.Provider.Callback,
    ): MediaNotification {
        val mediaNotification = defaultProvider.createNotification(
            mediaSession,
            customLayout,
            actionFactory,
            onNotificationChangedCallback,
        )
        val notif = mediaNotification.notification
        // The current settings value is read on each call, so a later settings change shows up
        // only in the next notification built.
        val settings = playerState.settingsFlow.value
        notif.visibility = if (settings.lockScreenEnabled) {
            Notification.VISIBILITY_PUBLIC
        } else {
            // VISIBILITY_SECRET hides the notification on a secure lock screen; PUBLIC shows its
            // full content there.
            Notification.VISIBILITY_SECRET
        }
        if (settings.notificationStyle == NotificationStyle.COMPACT) {
            // The compact view keeps only the action at index 1; if extras is null the layout is
            // left as the default provider built it.
            notif.extras?.putIntArray(
                Notification.EXTRA_COMPACT_ACTIONS,
                intArrayOf(1),
            )
        }
        return mediaNotification
    }

    override fun handleCustomCommand(
        session: MediaSession,
        action: String,
        extras: Bundle,
    ): Boolean = defaultProvider.handleCustomCommand(session, action, extras)
}
