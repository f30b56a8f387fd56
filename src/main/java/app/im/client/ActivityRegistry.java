/*
 * Registration contract: append an activity class, then read back the accumulated list of classes.
 */
package app.im.client;

import app.api2.BaseChatView;

import java.util.List;

/**
 * Des:对外暴露注册式调用
 */
public interface ActivityRegistry extends  BaseChatView {

     void add2(Class cls);

     List<Class> getNoNeedActivitys();

}
