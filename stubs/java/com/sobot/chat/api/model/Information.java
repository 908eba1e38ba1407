// Stand-in for the Sobot SDK's Information (com.sobot.chat.api.model): who opens the chat and what it starts with.
package com.sobot.chat.api.model;

public class Information {
    private String app_key;
    private String partnerid;
    private String user_nick;
    private String content;
    private ConsultingContent consultingContent;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    /** A message sent for the user as the chat opens. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** A product card shown as the chat opens. */
    public ConsultingContent getConsultingContent() {
        return consultingContent;
    }

    public void setConsultingContent(ConsultingContent consultingContent) {
        this.consultingContent = consultingContent;
    }
}
