/* Stand-in for SiliCompressor (not served by any registry): re-encoding video is a codec's job, so
 * compressVideo copies the video unchanged into destinationDir and returns the copy's path. */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static final String TAG = "SiliCompressor";

    private static volatile SiliCompressor singleton;

    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context;
    }

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    /**
     * Blocking; call it off the main thread. videoFilePath is a file path, a file: URI or a content:
     * URI (a malformed URI throws URISyntaxException). Returns the path of the copy in
     * destinationDir (created if missing), or videoFilePath itself if the copy cannot be written.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        String name = videoFilePath;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : ".mp4";
        File dir = new File(destinationDir);
        dir.mkdirs();
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + ext);
        try {
            InputStream in = open(videoFilePath);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "copy failed: " + videoFilePath + " -> " + target, e);
            target.delete();
            return videoFilePath;
        }
        return target.getAbsolutePath();
    }

    private InputStream open(String path) throws URISyntaxException, IOException {
        if (path.startsWith("file:")) {
            return new FileInputStream(new File(new URI(path)));
        }
        if (path.startsWith("content:")) {
            new URI(path);
            InputStream in = mContext.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("no stream: " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
