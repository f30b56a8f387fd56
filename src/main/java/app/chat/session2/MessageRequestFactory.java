/*
 * Builds request objects for the chat API. createQueryParam fills a ChatUserRequest for a user
 * lookup and stamps it with the app code from the ChatSdk singleton, while createUserParam copies
 * a ChatUser's fields into a ContactProfile along with the given business key and scene type.
 */
package app.chat.session2;

import app.chat.ChatSdk;

import app.chat.store.ChatUser;

import app.chat.store.ContactProfile;

import request.ChatUserRequest;

/**
 * api接口参数生成工厂
 */

public class MessageRequestFactory {

    public static ChatUserRequest createQueryParam(String user, String sceneType, String bizKey, boolean querySelf) {
        ChatUserRequest query = new ChatUserRequest();
        query.setUid(user);
        query.setSceneType(sceneType);
        query.setBusinessKey(bizKey);
        // The flag is sent as the string "1" or "0", not as a boolean.
        if(querySelf){
            query.setQuerySelf("1");
        }else{
            query.setQuerySelf("0");
        }
        query.setAppCode(ChatSdk.getInstance().getAppCode());
        return query;
    }

    /**
     * The argument order bizKey, sceneType is the reverse of createQueryParam; user must be
     * non-null because its getters are called directly.
     */
    public static ContactProfile createUserParam(ChatUser user, String bizKey, String sceneType) {
        ContactProfile param = new ContactProfile();
        param.setUserId(user.getUserId());
        param.setBusinessKey(bizKey);
        param.setSceneType(sceneType);
        param.setUserIdentity(user.getContactUserType());
        param.setIsDel(user.getIsDel());
        param.setIsParentingAdviser(user.getIsParentingAdviser());
        param.setUserLevel(user.getUserLevel());
        return param;
    }
}
