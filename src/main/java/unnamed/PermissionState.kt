package unnamed

class PermissionState(
    override val permission: String,
    override val status: PermissionStatus2,
) : PermissionState2 {
    /**
     * Launches no request; status stays as passed in.
     */
    override fun launchRequest() {

    }
}
