/*
 * Holds the device type and the two message-cloud push endpoints, one to register the device and
 * one for the task channel.
 */
package pushconfig;

/**
 * 消息云推送的注册地址与设备类型
 */
public class PushConstants {

    public static final String DEVICE_TYPE = "android";

    public static final String REGISTER_URL = "https://msgcloud.babystore.example/msgcloud/app/device/register.do";

    public static final String TASK_CHANNEL_URL = "https://msgcloud.babystore.example/msgcloud/app/target/channel.do";
}
