/*
 * Holds the settings of a notification channel, built either from defaults for a given id and
 * importance or by copying an existing NotificationChannel. The nested Compat classes wrap
 * NotificationChannel getters, grouped so that the conversation and bubble getters are reached
 * only behind SDK checks in the copying constructor. Fields the copy does not set keep Java
 * defaults or the values set by the first constructor.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class ChannelConfig {
    /**
     * The only final field; the id is checked for null when it is set.
     */
    final String channelId;
    int importance;
    CharSequence name;
    String description;
    boolean showBadge;
    Uri sound;
    AudioAttributes audioAttributes;
    boolean showLights;
    int lightColor;
    boolean vibrate;
    long[] vibrationPattern;
    String group;
    String parentChannelId;
    String conversationId;
    /**
     * These four private fields are set only when copying from a NotificationChannel.
     */
    private boolean bypassDnd;
    private int lockscreenVisibility;
    private boolean canBubble;
    private boolean importantConversation;

    /**
     * Defaults for a new channel: badge shown, the system default notification sound, default
     * notification audio attributes, and light colour 0. Importance is stored as given, with no
     * range check, and a null channelId is rejected by checkNotNull.
     */
    ChannelConfig(String channelId, int importance) {
        this.showBadge = true;
        this.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        this.lightColor = 0;
        this.channelId = androidx.core.util.Preconditions.checkNotNull(channelId);
        this.importance = importance;
        this.audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
    }

    ChannelConfig(NotificationChannel channel) {
        // Starts from the defaults and then overwrites them with the channel's values. For
        // example, a channel whose getSound() returns null leaves sound null rather than the
        // default URI.
        this(
            ChannelCompat.getId(channel),
            ChannelCompat.getImportance(channel));
        this.name = ChannelCompat.getName(channel);
        this.description = ChannelCompat.getDescription(channel);
        this.group = ChannelCompat.getGroup(channel);
        this.showBadge = ChannelCompat.canShowBadge(channel);
        this.sound = ChannelCompat.getSound(channel);
        this.audioAttributes = ChannelCompat.getAudioAttributes(channel);
        this.showLights = ChannelCompat.shouldShowLights(channel);
        this.lightColor = ChannelCompat.getLightColor(channel);
        this.vibrate = ChannelCompat.shouldVibrate(channel);
        this.vibrationPattern = ChannelCompat.getVibrationPattern(channel);
        // Conversation ids are read only on API 30 and newer; on older devices parentChannelId and
        // conversationId stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.parentChannelId = ConversationCompat.getParentChannelId(channel);
            this.conversationId = ConversationCompat.getConversationId(channel);
        }
        this.bypassDnd = ChannelCompat.canBypassDnd(channel);
        this.lockscreenVisibility = ChannelCompat.getLockscreenVisibility(channel);
        // Bubble support is read only on API 29 and newer; below that, canBubble stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.canBubble = BubbleCompat.canBubble(channel);
        }
        // Below API 30, importantConversation likewise stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.importantConversation = ConversationCompat.isImportantConversation(channel);
        }
    }

    static class ConversationCompat {
        static String getConversationId(NotificationChannel channel) {
            return channel.getConversationId();
        }

        static String getParentChannelId(NotificationChannel channel) {
            return channel.getParentChannelId();
        }

        static boolean isImportantConversation(NotificationChannel channel) {
            return channel.isImportantConversation();
        }
    }

    static class BubbleCompat {
        static boolean canBubble(NotificationChannel channel) {
            return channel.canBubble();
        }
    }

    /**
     * Getters the copying constructor calls without any SDK check.
     */
    static class ChannelCompat {
        static boolean canBypassDnd(NotificationChannel channel) {
            return channel.canBypassDnd();
        }

        static boolean canShowBadge(NotificationChannel channel) {
            return channel.canShowBadge();
        }

        static AudioAttributes getAudioAttributes(NotificationChannel channel) {
            return channel.getAudioAttributes();
        }

        static String getDescription(NotificationChannel channel) {
            return channel.getDescription();
        }

        static String getGroup(NotificationChannel channel) {
            return channel.getGroup();
        }

        static String getId(NotificationChannel channel) {
            return channel.getId();
        }

        static int getImportance(NotificationChannel channel) {
            return channel.getImportance();
        }

        static int getLightColor(NotificationChannel channel) {
            return channel.getLightColor();
        }

        static int getLockscreenVisibility(NotificationChannel channel) {
            return channel.getLockscreenVisibility();
        }

        static CharSequence getName(NotificationChannel channel) {
            return channel.getName();
        }

        static Uri getSound(NotificationChannel channel) {
            return channel.getSound();
        }

        static long[] getVibrationPattern(NotificationChannel channel) {
            return channel.getVibrationPattern();
        }

        static boolean shouldShowLights(NotificationChannel channel) {
            return channel.shouldShowLights();
        }

        static boolean shouldVibrate(NotificationChannel channel) {
            return channel.shouldVibrate();
        }
    }
}
