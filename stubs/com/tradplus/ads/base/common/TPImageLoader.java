// Stand-in for the core ad SDK's TPImageLoader (outside this module): loads an image from a URL
// into an ImageView.
package com.tradplus.ads.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    /** Reads and decodes off the main thread; a failed load leaves the view as it was. */
    public void loadImage(ImageView view, String url) {
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception ignored) {
            }
        });
    }
}
