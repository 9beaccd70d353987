package unnamed

/** A course's running download, as the download service tracks it per course id. */
typealias DownloadJob = kotlinx.coroutines.Job
