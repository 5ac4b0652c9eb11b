/*
 * Holds one server answer that lists topics: the ok flag, the inherited refusal code and a list of
 * topic entries with id, title, description and cover. No field has a setter, so Gson fills them
 * from JSON.
 */
package com.sollalix.mohism.model;

import java.util.List;

/**
 * One page (10) of topics; the cover is a path relative to ApiService.IMAGE_BASE_URL.
 */
public class MohismBookTopics extends TokenCode
{
    /**
     * False when the server refused the call; getCode then carries the reason.
     */
    private boolean ok;
    /**
     * Null when the answer lacks the key; TopicsAdapter binds these entries.
     */
    private List<TopicsBean> topics;

    public boolean isOk()
    {
        return ok;
    }

    public List<TopicsBean> getTopics()
    {
        return topics;
    }

    public static class TopicsBean
    {
        private String _id;
        private String title;
        private String desc;
        private String cover;

        public String get_id()
        {
            return _id;
        }

        public String getTitle()
        {
            return title;
        }

        public String getDesc()
        {
            return desc;
        }

        public String getCover()
        {
            return cover;
        }
    }
}
