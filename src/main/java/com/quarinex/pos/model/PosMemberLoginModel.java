package com.quarinex.pos.model;

import com.quarinex.common.model.BaseAppEntity;

/**
 * Answer of the member login query: the member under "content", or none when nobody matched.
 */
public class PosMemberLoginModel extends BaseAppEntity<MemberLoginInfo> {
}
