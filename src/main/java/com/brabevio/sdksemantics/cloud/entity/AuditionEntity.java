/*
 * Carries the recognized text of a request, set through setText.
 */
package com.brabevio.sdksemantics.cloud.entity;

/**
 * 听觉：识别出的文字
 */
public class AuditionEntity {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
