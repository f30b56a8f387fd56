package constants2;

public interface StatusConstants {

    /**
     * Levels ascend from none at 0 to high at 2.
     */
    int LEVEL_NONE = 0x0;//默认
    int LEVEL_LOW  = 0x1;//低
    int LEVEL_HIGH = 0x2;//高
}
