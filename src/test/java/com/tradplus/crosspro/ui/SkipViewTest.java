/*
 * Builds a SkipView from the application context and checks its skip control. A tap calls the
 * listener given to init, hideView and showView switch it between GONE and VISIBLE, and the label
 * depends on whether TradPlus holds a China handler.
 */
package com.tradplus.crosspro.ui;

import static com.tradplus.crosspro.Fixtures.view;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tradplus.ads.base.TradPlus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkipViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts listener calls; each new test instance starts it at zero.
     */
    private int skips;

    @After
    public void resetChinaHandler() {
        TradPlus.invoker().setChinaHandler(null);
    }

    private SkipView skipView() {
        SkipView skipView = new SkipView(context);
        skipView.init(context, () -> skips++);
        return skipView;
    }

    @Test
    public void tapSkipsAndControlHidesAndShows() {
        SkipView skipView = skipView();
        TextView label = view(skipView, "tp_tv_skip");
        View control = view(skipView, "tp_layout_skip");
        assertEquals("Close", label.getText().toString());

        control.performClick();
        assertEquals(1, skips);
        skipView.hideView();
        assertEquals(View.GONE, control.getVisibility());
        skipView.showView();
        assertEquals(View.VISIBLE, control.getVisibility());
    }

    @Test
    public void chinaHandlerGivesChineseLabel() {
        // Any non-null handler, even a plain Object, switches the label.
        TradPlus.invoker().setChinaHandler(new Object());
        TextView label = view(skipView(), "tp_tv_skip");
        assertEquals("关闭", label.getText().toString());
    }
}
