/*
 * A VideoView subclass that adds only a constructor and a skip-listener interface; all playback is
 * VideoView's own.
 */
package com.tradplus.crosspro.ui;

import android.content.Context;
import android.widget.VideoView;

/**
 * Video view of a cross-promotion ad.
 */
public class PlayerView extends VideoView {

    public PlayerView(Context context) {
        super(context);
    }

    public interface OnPlayerListener {
        void onVideoSkip();
    }
}
