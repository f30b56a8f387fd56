package com.quarinex.common.api.im;

import com.quarinex.router.facade.template.IProvider;

/**
 * The customer-service chat, as the IM module provides it through the router
 * ("entry_udesk_chat"); logging out of the app logs out of it too.
 */
public interface IKFChatProvider extends IProvider {
    void logout();
}
