package app.chat.list;

/**
 * Which chat channel a message list shows: the mall's customer-service chat.
 */
public enum ChatChannel {
    MALL
}
