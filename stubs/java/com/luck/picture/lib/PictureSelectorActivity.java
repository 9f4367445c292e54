/* Stand-in for PictureSelector 2.x (not served by any registry): trampoline without UI. It asks the
 * platform picker (ACTION_GET_CONTENT) for images or videos, copies each picked item to a cache
 * file, builds the LocalMedia list (JPEG re-encode for compress) and returns it with RESULT_OK to
 * whoever started it for a result. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands back LocalMedia built from copies: each picked item is first copied into picture_selector
 * under the app cache directory. So, unlike the library, getPath names that private copy rather
 * than the original file. The compress option is a plain power-of-two downsample and JPEG
 * re-encode, not the library's own compressor.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME = "picture_mime";
    static final String EXTRA_MULTIPLE = "picture_multiple";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_min_compress_kb";
    static final String EXTRA_SELECTED = "picture_selected";

    private static final String TAG = "PictureSelector";
    private static final int REQUEST_PICK = 1;
    /** Longest side of a compressed image. */
    private static final int COMPRESS_MAX_SIDE = 1920;
    private static final int COMPRESS_QUALITY = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the platform picker is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType(getIntent().getStringExtra(EXTRA_MIME));
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getBooleanExtra(EXTRA_MULTIPLE, false)) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no picker", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Copying (videos can be large) runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> result = buildResult(uris);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent out = new Intent();
                        out.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
                        setResult(RESULT_OK, out);
                        finish();
                    }
                });
            }
        }).start();
    }

    private ArrayList<LocalMedia> buildResult(List<Uri> uris) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        ArrayList<LocalMedia> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            result.addAll(selected);
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        long minCompressBytes = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 0) * 1024L;
        String requested = getIntent().getStringExtra(EXTRA_MIME);
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            Uri uri = uris.get(i);
            String mime = getContentResolver().getType(uri);
            if (mime == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
            if (mime == null) {
                mime = "video/*".equals(requested) ? "video/mp4" : "image/jpeg";
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            File file = new File(dir, stamp + "_" + i + (ext == null ? "" : "." + ext));
            try {
                copy(uri, file);
            } catch (IOException e) {
                Log.e(TAG, "copy failed: " + uri, e);
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setPictureType(mime);
            media.setCompressPath(file.getAbsolutePath());
            if (compress && mime.startsWith("image/") && !"image/gif".equals(mime) && file.length() > minCompressBytes) {
                File jpeg = new File(dir, stamp + "_" + i + "_c.jpg");
                if (compressJpeg(file, jpeg)) {
                    media.setCompressPath(jpeg.getAbsolutePath());
                }
            }
            result.add(media);
        }
        return result;
    }

    private void copy(Uri uri, File target) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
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
    }

    /** Re-encodes source as JPEG (scaled down to COMPRESS_MAX_SIDE); false if it can't be decoded. */
    private static boolean compressJpeg(File source, File target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "compress failed: " + source, e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
