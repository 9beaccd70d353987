/*
 * Reports whether the calling user is unlocked by asking the system UserManager through a nested
 * static helper.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

public class UserUnlockChecker {
    public static boolean isUserUnlocked(Context context) {
        return UserManagerHelper.isUserUnlocked(context);
    }

    static class UserManagerHelper {

        static boolean isUserUnlocked(Context context) {
            UserManager userManager = context.getSystemService(UserManager.class);
            return userManager.isUserUnlocked();
        }
    }
}
