package com.brabevio.sdksemantics.cloud.entity;

/**
 * 设备系统信息
 */
public class OSInfoEntity {
}
