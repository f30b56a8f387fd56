package com.quarinex.decoration.live.model;

/**
 * The live configuration (直播配置) published as a CMS document; the presenter only keeps it.
 */
public class ZhiBoPeiZhiModel {
}
