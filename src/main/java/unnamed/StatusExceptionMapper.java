/*
 * Maps a Play services Status to an Exception instance.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionMapper
{
    Exception toException(Status status);
}
