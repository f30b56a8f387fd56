/*
 * Response model for a chat user list. content wraps an envelope whose result holds the list of
 * ChatUser entries, and that list is returned exactly as stored.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import app.chat.store.ChatUser;

import java.util.List;

public class ChatUsersResponse extends ChatBaseResponse {

    public ChatUsersEnvelope content;

    public ChatUsersEnvelope getContent() {
        return content;
    }

    public void setContent(ChatUsersEnvelope content) {
        this.content = content;
    }

    public static class ChatUsersEnvelope {
        public ChatUsersData result;

        public ChatUsersData getResult() {
            return result;
        }

        public void setResult(ChatUsersData result) {
            this.result = result;
        }
    }

    public static class ChatUsersData {
        /**
         * users stays null until set, because getUsers adds no empty default.
         */
        public List<ChatUser> users;

        public List<ChatUser> getUsers() {
            return users;
        }

        public void setUsers(List<ChatUser> users) {
            this.users = users;
        }

    }

}
