/*
 * Runs text-to-speech playback as an Android foreground service with a media-style notification
 * and a MediaSessionCompat. onCreate takes the shared TtsPlayer from the app graph, sets up the
 * session whose callbacks drive the player, posts the notification through startForeground, and
 * launches coroutines that rebuild the notification when the player's playing or speed state
 * emits. Notification buttons send PendingIntents back to this service, and onStartCommand maps
 * them to player calls or to stopping the service. Each notification rebuild also pushes the
 * matching playback state to the session, so the two stay in step.
 */
package com.belrelor.android.app.native_pages.tts

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.native_pages.tts.TtsActions.ACTION_NEXT
import com.belrelor.android.app.native_pages.tts.TtsActions.ACTION_PAUSE
import com.belrelor.android.app.native_pages.tts.TtsActions.ACTION_PREVIOUS
import com.belrelor.android.app.native_pages.tts.TtsActions.ACTION_RESUME
import com.belrelor.android.app.native_pages.tts.TtsActions.ACTION_START
import com.belrelor.android.app.native_pages.tts.TtsActions.ACTION_STOP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ColorResources
import unnamed.DrawableIds
import unnamed.StringIds
import unnamed.TtsPlayer
import unnamed.AppDispatchers

class TtsForegroundService : Service() {

    companion object {
        /**
         * startForegroundService requires startForeground to follow soon after, which onCreate
         * does. The intent carries only the title and no action, so onStartCommand stores the
         * title and makes no player call.
         */
        fun startService(context: Context, title: String) {
            val intent = Intent(context, TtsForegroundService::class.java).apply {
                putExtra("extra_title", title)
            }
            context.startForegroundService(intent)
        }

        /**
         * Context.stopService ends the service without a call to onStartCommand; onDestroy then
         * removes the notification and stops the player.
         */
        fun stopService(context: Context) {
            val intent = Intent(context, TtsForegroundService::class.java).apply {
                action = ACTION_STOP.value
            }
            context.stopService(intent)
        }
    }

    /**
     * Assigned at the start of onCreate, before the session, the notification and the collectors
     * read it.
     */
    lateinit var tts: TtsPlayer
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * The Job is the scope's parent, so cancelling it in onDestroy ends the notification
     * collectors.
     */
    private val job = Job()
    private val scope = CoroutineScope(AppDispatchers.dispatcher() + job)
    /**
     * Keeps its last value when a later start intent has no title extra.
     */
    private var title = ""

    /**
     * The enum ordinal becomes the request code, e.g. ACTION_NEXT gives 3, and each intent has its
     * own action string, so the button and delete intents stay distinct PendingIntents.
     * FLAG_UPDATE_CURRENT refreshes an existing one.
     */
    private fun buildActionIntent(action: TtsActions): PendingIntent {
        val intent = Intent(this, TtsForegroundService::class.java).apply {
            this.action = action.value
        }
        return PendingIntent.getService(
            this,
            action.ordinal,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Updates the session state first, so every rebuild also refreshes the reported position and
     * speed.
     */
    private fun buildNotification(isPlaying: Boolean): Notification {
        val playbackState = if (isPlaying) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        updatePlaybackState(playbackState)

        // One button slot toggles: while playing it sends PAUSE, while paused RESUME.
        val playPauseAction = buildActionIntent(
            if (isPlaying) ACTION_PAUSE else ACTION_RESUME
        )

        val nextAction = buildActionIntent(ACTION_NEXT)

        val previousAction = buildActionIntent(ACTION_PREVIOUS)

        val icon = DrawableIds.notification_icon
        // Uses the channel created in startForegroundNotification. Actions are added as previous,
        // play/pause, next, matching compact-view indices 0, 1 and 2. The delete intent sends
        // ACTION_STOP, so dismissing the notification, which is only possible while paused, stops
        // the service.
        val builder = NotificationCompat.Builder(this, "tts_playback_channel")
            .setSmallIcon(icon)
            .setColor(getColor(ColorResources.md_theme_light_accentThree))
            .setContentTitle(title)
            .setContentText(
                getString(
                    if (isPlaying) {
                        StringIds.playing
                    } else {
                        StringIds.paused
                    }
                )
            )
            .setOngoing(isPlaying) // Only ongoing (non-dismissible) when playing
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(DrawableIds.ic_prev, getString(StringIds.rewind), previousAction)
            .addAction(
                if (isPlaying) DrawableIds.ic_pause else DrawableIds.ic_play,
                getString(if (isPlaying) StringIds.pause else StringIds.play),
                playPauseAction
            )
            .addAction(DrawableIds.ic_next, getString(StringIds.forward), nextAction)
            .setStyle(
                MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setDeleteIntent(buildActionIntent(ACTION_STOP))

        return builder.build()
    }

    /**
     * Re-creating an existing channel does not duplicate it; the channel must exist before the
     * notification is posted to it.
     */
    private fun startForegroundNotification() {
        val channel = NotificationChannel(
            "tts_playback_channel",
            "TTS Playback",
            NotificationManager.IMPORTANCE_LOW
        )
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            channel
        )

        // The first notification reflects the player's current state, which may already be
        // playing.
        val notification = buildNotification(isPlaying = tts.playingState().value)

        // updateNotification uses the same id, so later updates replace this notification instead
        // of adding one.
        startForeground(1004, notification)
    }

    /**
     * Start-only service; binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        tts = THApplication.getAppComponent().graph().ttsPlayer()

        super.onCreate()

        // Create and initialize the MediaSessionCompat
        mediaSession = MediaSessionCompat(this, "TtsForegroundService").apply {
            // Lets the session receive media-button and transport-control events, which reach the
            // callback below.
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSessionCompat.Callback() {
                // Each callback drives the player and then reports the state to the session
                // directly, since the collectors only rebuild the notification when the player's
                // flows emit.
                override fun onPlay() {
                    tts.play()
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                }

                override fun onPause() {
                    tts.pause()
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                }

                override fun onSeekTo(pos: Long) {
                    super.onSeekTo(pos)

                    tts.seekTo(pos)
                }

                override fun onSkipToNext() {
                    tts.next()
                    // Reports the player's current play/pause state after the skip.
                    updatePlaybackState(
                        if (tts.playingState().value) PlaybackStateCompat.STATE_PLAYING
                        else PlaybackStateCompat.STATE_PAUSED
                    )
                }

                override fun onSkipToPrevious() {
                    tts.previous()
                    updatePlaybackState(
                        if (tts.playingState().value) PlaybackStateCompat.STATE_PLAYING
                        else PlaybackStateCompat.STATE_PAUSED
                    )
                }
            })
            // The session must be active for media buttons and outside controllers to reach it.
            isActive = true
        }

        // Duration is read once from the player's value at creation.
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    tts.durationState().value
                )
                .build()
        )

        // Start foreground notification immediately
        startForegroundNotification()

        // A change in either play/pause or speed rebuilds the notification and, through
        // buildNotification, the session state with the new speed. collectLatest drops an
        // unfinished rebuild when a newer value arrives.
        scope.launch {
            tts.playingState().collectLatest { updateNotification() }
        }
        scope.launch {
            tts.speedState().collectLatest { updateNotification() }
        }
    }

    /**
     * Coroutines are cancelled before the session is released, so no collector rebuilds a
     * notification against a released session.
     */
    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        tts.stop()
        job.cancel()
        scope.cancel()
        mediaSession.release()

        super.onDestroy()
    }

    // Handles commands from the notification
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra keeps the previous title; the new title appears on the next
        // rebuild.
        title = intent?.getStringExtra("extra_title") ?: title
        when (TtsActions.findByAction(intent?.action)) {
            ACTION_START -> tts.play()
            ACTION_PAUSE -> tts.pause()
            ACTION_RESUME -> tts.play()
            ACTION_NEXT -> tts.next()
            ACTION_PREVIOUS -> tts.previous()
            // The notification's delete intent ends here; stopSelf leads to onDestroy, which stops
            // the player.
            ACTION_STOP -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }

            else -> null // Nothing to do
        }

        return START_NOT_STICKY  // Don't restart service if killed
    }

    /**
     * Removing the app's task ends playback too, through stopSelf and onDestroy.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        stopSelf()
    }

    // Notification helpers
    private fun updateNotification() {
        // Reads the player's current value rather than the emitted one, so the playing and speed
        // collectors produce the same notification.
        val notification = buildNotification(isPlaying = tts.playingState().value)

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(1004, notification)
    }

    // MediaSession helper
    private fun updatePlaybackState(state: Int) {
        // Advertises the same five transport actions in every state. Position and speed are read
        // from the player at call time, e.g. a 1.5x player reports 1.5 so controllers can
        // extrapolate position.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_SEEK_TO
                )
                .setState(
                    state,
                    tts.positionState().value,
                    tts.playbackSpeed()
                )
                .build()
        )
    }
}
