package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * The files a picker returned, as a web page's file chooser takes them: every item of a multiple
 * pick, else the one picked file, else none (null, which cancels the chooser).
 */
public final class FileChooserResults {
    private FileChooserResults() {
    }

    public static Uri[] toUris(Intent data) {
        if (data == null) {
            return null;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            Uri[] uris = new Uri[clipData.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clipData.getItemAt(i).getUri();
            }
            return uris;
        }
        Uri uri = data.getData();
        return uri == null ? null : new Uri[]{uri};
    }
}
