package chat.adapter2;

/**
 * Which chat a message list belongs to: the shop (mall) chat, customer service (KFB) or a group
 * chat. The bubbles pick their click handling and avatars by it.
 */
public enum ChatTargetType {
    MALL,
    KFB,
    GROUPCHAT
}
