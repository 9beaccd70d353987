/*
 * Stores a Tink keyset, plain or encrypted, as a Base64 string under one key in SharedPreferences.
 * The constructor fixes the key name and picks the preference file once. Each write replaces the
 * value under that key and commits synchronously, and a failed commit becomes an IOException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import com.google.crypto.tink.proto.*;
import com.google.crypto.tink.subtle.*;

public final class SharedPrefKeysetWriter implements KeysetStore {

    private final android.content.SharedPreferences.Editor editor;
    private final String keysetName;

    public SharedPrefKeysetWriter(Context context, String keysetName, String prefFileName) {
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        this.keysetName = keysetName;
        // Using the application context keeps a shorter-lived context, such as an Activity, from
        // being held by the editor.
        Context applicationContext = context.getApplicationContext();
        // A null file name selects the default preferences file; otherwise a private file with
        // that name is used.
        if (prefFileName == null) {
            editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            editor = applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        }
    }

    @Override
    public void writeKeyset(com.google.crypto.tink.proto.Keyset keyset) throws IOException {
        // commit blocks until the write finishes and returns false on failure, unlike apply, which
        // is why its result can be checked here.
        if (!editor.putString(keysetName, Base64.encode(keyset.toByteArray())).commit()) {
            throw new IOException("Failed to write to SharedPreferences");
        }
    }

    @Override
    public void writeEncryptedKeyset(EncryptedKeyset encKeyset) throws IOException {
        // Uses the same key as writeKeyset, so plain and encrypted keysets overwrite each other.
        if (!editor.putString(keysetName, Base64.encode(encKeyset.toByteArray())).commit()) {
            throw new IOException("Failed to write to SharedPreferences");
        }
    }
}
