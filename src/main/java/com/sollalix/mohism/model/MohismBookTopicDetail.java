/*
 * Topic reply whose content is returned as received, so callers must find and parse the book
 * blocks themselves; topic is null when absent.
 */
package com.sollalix.mohism.model;

/**
 * One topic; its content embeds {{type:book,...}} blocks for the books it recommends.
 */
public class MohismBookTopicDetail extends TokenCode
{
    private boolean ok;
    private TopicBean topic;

    public boolean isOk()
    {
        return ok;
    }

    public TopicBean getTopic()
    {
        return topic;
    }

    public static class TopicBean
    {
        private String content;

        public String getContent()
        {
            return content;
        }
    }
}
