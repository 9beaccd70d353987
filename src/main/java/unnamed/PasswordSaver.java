/*
 * Abstracts saving a password request, returning a Play services Task that completes with the save
 * result.
 */
package unnamed;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.tasks.Task;

public interface PasswordSaver {
    Task<SavePasswordResult> savePassword(SavePasswordRequest request);
}
