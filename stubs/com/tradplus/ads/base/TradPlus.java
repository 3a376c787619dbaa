// Stand-in for the core ad SDK's TradPlus entry point (outside this module): holds the China handler
// that the app sets.
package com.tradplus.ads.base;

public class TradPlus {
    private static final TradPlus INSTANCE = new TradPlus();
    private Object chinaHandler;

    public static TradPlus invoker() {
        return INSTANCE;
    }

    public Object getChinaHandler() {
        return chinaHandler;
    }

    public void setChinaHandler(Object chinaHandler) {
        this.chinaHandler = chinaHandler;
    }
}
