package com.gd.sdk.appsflyer.dto;

/**
 * Holds one invite event's callback and reward beans with their progress flags. equals and
 * hashCode use only mEventKey, so two beans with the same key count as equal.
 */
public class CacheBean {
    public String mEventKey;
    public ActiveInviteCallbackBean mCallbackBean;
    public ActiveInviteRewardBean mRewardBean;
    public boolean isCallback = false;
    public boolean isReward = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheBean that = (CacheBean) o;

        return mEventKey.equals(that.mEventKey);
    }

    @Override
    public int hashCode() {
        return mEventKey.hashCode();
    }

    @Override
    public String toString() {
        return "CacheBean{" +
                "mEventKey='" + mEventKey + '\'' +
                ", isCallback=" + isCallback +
                ", isReward=" + isReward +
                '}';
    }
}
