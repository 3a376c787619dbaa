package com.tradplus.crosspro.network.nativead;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.crosspro.ui.PlayerView;

/**
 * Native cross-promotion ad. An ad with a video URL gets a player inside a FrameLayout wrapper,
 * which NativeFactory inserts into the ad's view.
 */
public class NativeAd {

    private PlayerView playerView;

    public NativeAd(Context context, CPAdResponse cpAd) {
        String videoUrl = cpAd.getVideo_url();
        if (!TextUtils.isEmpty(videoUrl)) {
            playerView = new PlayerView(context);
            playerView.setVideoURI(Uri.parse(videoUrl));
            new FrameLayout(context).addView(playerView);
        }
    }

    public PlayerView getPlayerView() {
        return playerView;
    }
}
