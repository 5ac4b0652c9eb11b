/*
 * Profile of the account holder: id, nickname, avatar and gender are read-only. The two manager
 * flags have setters here and no getters.
 */
package com.sollalix.mohism.model;

/**
 * The user of an account. The avatar is a path relative to ApiService.IMAGE_BASE_URL; the two admin
 * roles are filled in from UserAdminRoot.
 */
public class User
{
    private String id;
    private String nickname;
    private String avatar;
    private String gender;
    /**
     * False until it is set from a UserAdminRoot answer; Gson leaves it false when the key is
     * absent.
     */
    private boolean blockManager;
    private boolean bookManager;

    public String getId()
    {
        return id;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getGender()
    {
        return gender;
    }

    public void setBlockManager(boolean blockManager)
    {
        this.blockManager = blockManager;
    }

    public void setBookManager(boolean bookManager)
    {
        this.bookManager = bookManager;
    }
}
