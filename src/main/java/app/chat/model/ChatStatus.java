package app.chat.model;

public class ChatStatus {

    public boolean hasChatSession;//是否有当前聊天会话
    /**
     * The field name draff backs isDraff and setDraff. Renaming it alone changes the bean
     * property.
     */
    public boolean draff;//是否有草稿

    public boolean isDraff() {
        return draff;
    }

    public boolean isHasChatSession() {
        return hasChatSession;
    }

    public void setDraff(boolean draff) {
        this.draff = draff;
    }

    public void setHasChatSession(boolean hasChatSession) {
        this.hasChatSession = hasChatSession;
    }
}
