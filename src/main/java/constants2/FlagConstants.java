/*
 * Two int flags, with 0 meaning off and 1 meaning on.
 */
package constants2;

public interface FlagConstants {

    int FLAG_OFF = 0x0;//关闭
    int FLAG_ON  = 0x1;//打开
}
