// Stand-in for the core ad SDK's CPAdResponse (outside this module): the ad server's answer, filled
// from its JSON by Gson.
package com.tradplus.ads.base.network.response;

import java.util.List;

public class CPAdResponse {
    private String campaign_id;
    private String ad_id;
    private String title;
    private String description;
    private String button;
    private String icon;
    private String iso;
    private String video_url;
    private String app_name;
    private String app_version;
    private String developer_name;
    private String app_rank_url;
    private String app_privacy_url;
    private String app_introduction_url;
    private List<EndCardBean> end_card;

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButton() {
        return button;
    }

    public String getIcon() {
        return icon;
    }

    public String getIso() {
        return iso;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDeveloper_name() {
        return developer_name;
    }

    public String getApp_rank_url() {
        return app_rank_url;
    }

    public String getApp_privacy_url() {
        return app_privacy_url;
    }

    public String getApp_introduction_url() {
        return app_introduction_url;
    }

    public List<EndCardBean> getEnd_card() {
        return end_card;
    }

    public static class EndCardBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
