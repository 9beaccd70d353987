/*
 * Declares initClient: given an Application and a string, it returns a Task for a
 * RecaptchaTasksClient and may throw either declared exception.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

public interface RecaptchaClientFactory {
    public Task<RecaptchaTasksClient> initClient(Application application, String str) throws RecaptchaException, ClientSetupException;
}
