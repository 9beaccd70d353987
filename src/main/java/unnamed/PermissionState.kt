package unnamed

class PermissionState(
    private val permission: String,
    override val status: PermissionStatus2,
) : PermissionState2 {
    /**
     * Holds no resources; status stays as passed in.
     */
    override fun release() {

    }
}
