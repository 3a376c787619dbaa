/*
 * A tappable skip label for a video player that forwards taps to
 * PlayerView.OnPlayerListener.onVideoSkip. init must run before showView or hideView, because it
 * inflates the layout and assigns the views they use.
 */
package com.tradplus.crosspro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.common.util.ResourceUtils;

public class SkipView extends LinearLayout {

    private LinearLayout tp_layout_skip;
    private TextView tp_tv_skip;

    private Context context;

    public SkipView(Context context) {
        super(context);
    }

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, PlayerView.OnPlayerListener listener) {
        this.context = context;
        // Inflates the layout into this view, so it becomes this LinearLayout's child.
        inflate(context, ResourceUtils.getLayoutIdByName(context, "tp_layout_skip"), this);
        tp_tv_skip = findViewById(ResourceUtils.getViewIdByName(context, "tp_tv_skip"));
        tp_layout_skip = findViewById(ResourceUtils.getViewIdByName(context, "tp_layout_skip"));
        // A non-null China handler switches the label to Chinese; otherwise it reads "Close".
        if(TradPlus.invoker().getChinaHandler() != null){
            tp_tv_skip.setText("关闭");
        }else{
            tp_tv_skip.setText("Close");
        }

        tp_layout_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be non-null, because it is captured here and called on every
                // tap.
                listener.onVideoSkip();
            }
        });

    }

    public void showView(){
        tp_layout_skip.setVisibility(View.VISIBLE);
    }

    public void hideView(){
        tp_layout_skip.setVisibility(View.GONE);
    }

}
