package com.brabevio.sdksemantics.cloud.entity;

/**
 * 视觉中的一张人脸
 */
public class FaceEntity {
}
