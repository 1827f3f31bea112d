/*
 * Container for nested settings models. GlobalTips has no @SerializedName, so Gson's default
 * naming matches each field name, as written, to the JSON key.
 */
package com.ss.android.ugc.aweme.setting.model;

/**
 * Server-side settings models read through the settings classes.
 */
public class AwemeSettings {

    /**
     * Tip texts of the global_tips setting, parsed from its JSON by Gson.
     */
    public static class GlobalTips {
        /**
         * Each field stays null when its key is absent from the JSON.
         */
        private String at_too_more;
        private String draft_publish;
        private String net_weak;
        private String not_comment;
        private String not_share;
        private String search_tips;
        private String share_fail;

        /**
         * Gson fills the fields by reflection without calling these setters, so the setters serve
         * code that builds a GlobalTips itself.
         */
        public void setAt_too_more(String at_too_more) {
            this.at_too_more = at_too_more;
        }

        public void setDraft_publish(String draft_publish) {
            this.draft_publish = draft_publish;
        }

        public void setNet_weak(String net_weak) {
            this.net_weak = net_weak;
        }

        public void setNot_comment(String not_comment) {
            this.not_comment = not_comment;
        }

        public void setNot_share(String not_share) {
            this.not_share = not_share;
        }

        public void setSearch_tips(String search_tips) {
            this.search_tips = search_tips;
        }

        public void setShare_fail(String share_fail) {
            this.share_fail = share_fail;
        }
    }
}
