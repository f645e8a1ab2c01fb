/*
 * Gson maps the invite page's JSON onto these fields by their exact key names, so renaming a field
 * breaks the mapping. Keys missing from a reply leave their fields null, which is why a partial
 * reply such as one holding only reward_pack and invite_flow still parses. The nested classes
 * mirror the reply's sub-objects, and both the reward list and the invite steps use the same
 * two-line PackList item.
 */
package com.rensafen.xiaoshuohui.model;

import java.util.List;

public class WelfareInviteBean {
    /**
     * Lists stay null, not empty, when their key is absent from the JSON.
     */
    private List<String> announce, activity_rules;
    private String cash_remain, friends_num;
    private BannerTitle banner_title;
    private InviteCode my_invite_code;
    private RewardPack reward_pack;
    private InviteProcess invite_flow;
    /**
     * Public, unlike the rest, so the card and share code can read it directly.
     */
    public ShareBean invite_info;

    public List<String> getAnnounce() { return announce; }
    public List<String> getActivity_rules() { return activity_rules; }
    public String getCash_remain() { return cash_remain; }
    public String getFriends_num() { return friends_num; }
    public BannerTitle getBanner_title() { return banner_title; }
    public InviteCode getMy_invite_code() { return my_invite_code; }
    public RewardPack getReward_pack() { return reward_pack; }
    public InviteProcess getInvite_flow() { return invite_flow; }

    public static class BannerTitle {
        private String first_title, second_title;

        public String getFirst_title() { return first_title; }
        public String getSecond_title() { return second_title; }
    }

    public static class InviteCode {
        private String title, url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class RewardPack {
        private String title;
        private List<PackList> pack_list;

        public String getTitle() { return title; }
        public List<PackList> getPack_list() { return pack_list; }
    }

    public static class InviteProcess {
        private String my_code, special_explain;
        private List<PackList> flow_list;

        public String getMy_code() { return my_code; }
        public String getSpecial_explain() { return special_explain; }
        public List<PackList> getFlow_list() { return flow_list; }
    }

    /**
     * Row data for WelfareInviteAdapter: title goes to the first text line, desc to the second.
     */
    public static class PackList {
        public String title, desc;
    }
}
