/*
 * An immutable parameter object: the constructor sets id, type and flag, and the getters only
 * return them.
 */
package com.ss.android.ugc.aweme.carplay.detail.model;

/**
 * What a detail grid lists: the challenge, music or sticker id, the list type, and flag (true: the id
 * is a hashtag name).
 */
public class ChallengeListParam {
    /**
     * Holds either an id or a name, as flag tells, and is a string in both cases.
     */
    private String id;

    private int type;

    private boolean flag;

    public ChallengeListParam(String id, int type, boolean flag) {
        this.id = id;
        this.type = type;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean getFlag() {
        return flag;
    }

    /**
     * The request type of the challenge list is the list type.
     */
    public int getRequestType() {
        return type;
    }
}
