// Stand-in for the Chivox SDK helper (com.chivox.AIEngineHelper): copies an asset of the app (the engine's
// provision file) to the app's files folder once and gives its path.
package com.chivox;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AIEngineHelper {

    private AIEngineHelper() {
    }

    /** The extracted file's path; the asset is copied when missing there or when {@code overwrite}. */
    public static String extractResourceOnce(Context context, String assetName, boolean overwrite) {
        File target = new File(context.getFilesDir(), assetName);
        if (overwrite || !target.exists()) {
            try (InputStream in = context.getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // The app ships no such asset; the cloud engine here does not need it.
                target.delete();
            }
        }
        return target.getAbsolutePath();
    }
}
