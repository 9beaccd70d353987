package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts an activity for its result (a file picker), under the name the web screens register it by.
 */
public class StartActivityContract extends ActivityResultContracts.StartActivityForResult {
}
