package unnamed;

import android.app.Notification;

/**
 * Notification, its id and the foreground service type to use while work runs in the foreground.
 */
public final class ForegroundInfo {

    private final int mNotificationId;
    private final Notification mNotification;
    private final int mForegroundServiceType;

    /**
     * Creates an instance of {@link ForegroundInfo}.
     *
     * @param notificationId        The unique identifier of the {@link #getNotification()}
     * @param notification          The {@link Notification} to show
     * @param foregroundServiceType The foreground service type
     */
    public ForegroundInfo(
            int notificationId,
            Notification notification,
            int foregroundServiceType) {
        // The notification is not null-checked here, but equals, hashCode and getNotification rely
        // on it being set.
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    /**
     * Returns the foreground service type.
     */
    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    /**
     * Returns the notification to be shown.
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * Returns the unique identifier of the {@link #getNotification()}.
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    /**
     * Compares the same three fields that hashCode combines, so equal instances always hash
     * equally.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        // The int fields are compared first, before the notification's own equals.
        if (mNotificationId != that.mNotificationId) return false;

        if (mForegroundServiceType != that.mForegroundServiceType) return false;

        //noinspection SimplifiableIfStatement
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // For example, id 1 and type 0 give 31 * 1 + 0 = 31, then 31 * 31 + h = 961 + h, where h
        // is the notification's hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + mNotificationId
                + ", mForegroundServiceType=" + mForegroundServiceType
                + ", mNotification=" + mNotification
                + '}';
    }
}
