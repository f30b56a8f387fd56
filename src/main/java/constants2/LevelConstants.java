package constants2;

public interface LevelConstants {

    int KIND_NONE = 0x0;//默认
    int KIND_TEXT = 0x1;//文本消息
    int KIND_IMAGE = 0x2;//图片消息
    int KIND_VOICE = 0x3;//语音消息
    int KIND_VIDEO = 0x4;//视频消息
    /**
     * Card is 0xbc (188), not the next value after 4.
     */
    int KIND_CARD = 0xbc;//卡片消息
}
