/*
 * Read-only related-customer entry: username, avatar URL, relation text and an Active flag, all
 * exposed through getters with no setters.
 */
package com.kd.cloudo.bean.cloudo.coin;

public class CustomerRelationsModelBean {

    private String Username;
    private String AvatarUrl;
    private String RelationInfo;
    private boolean Active;

    public String getUsername() {
        return Username;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getRelationInfo() {
        return RelationInfo;
    }

    public boolean isActive() {
        return Active;
    }
}
