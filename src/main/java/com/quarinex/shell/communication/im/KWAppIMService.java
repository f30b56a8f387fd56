package com.quarinex.shell.communication.im;

import com.quarinex.kidim.base.bridge.open.KidImBaseService;

/**
 * The app's IM service (started by startup.AppStartup.startImService): the socket, its
 * notices and notifications as KidImBaseService runs them, with its default hooks.
 */
public class KWAppIMService extends KidImBaseService {
}
