/*
 * Wraps a list of ContactUser under content and then result, following the same content-to-result
 * nesting as the other response types here.
 */
package com.quarinex.bbkf.model;

import app.contact.ContactUser;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import java.util.List;

public class ChatUsersResponse extends ChatBaseResponse {

    public ChatUsersContent content;

    public ChatUsersContent getContent() {
        return content;
    }

    public void setContent(ChatUsersContent content) {
        this.content = content;
    }

    public static class ChatUsersContent {
        public ChatUsersResult result;

        public ChatUsersResult getResult() {
            return result;
        }

        public void setResult(ChatUsersResult result) {
            this.result = result;
        }
    }

    public static class ChatUsersResult {
        /**
         * Held as a List and returned as is by the getter, so it is null until set and is whatever
         * List implementation the setter was given.
         */
        public List<ContactUser> users;

        public List<ContactUser> getUsers() {
            return users;
        }

        public void setUsers(List<ContactUser> users) {
            this.users = users;
        }
    }
}
