/*
 * Declares a registry on which listeners subscribe to, and unsubscribe from, picture-in-picture
 * mode change notifications.
 */
package unnamed

public interface PictureInPictureModeRegistry {
    public fun addOnPictureInPictureModeChangedListener(listener: ResultConsumer<PictureInPictureModeChangedInfo>)
    public fun removeOnPictureInPictureModeChangedListener(listener: ResultConsumer<PictureInPictureModeChangedInfo>)
}
