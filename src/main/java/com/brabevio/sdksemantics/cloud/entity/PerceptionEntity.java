/*
 * Groups one request's hearing part, which holds text, and its vision part, which holds faces;
 * either may stay null.
 */
package com.brabevio.sdksemantics.cloud.entity;

/**
 * 感知：听觉与视觉
 */
public class PerceptionEntity {
    private AuditionEntity audition;
    private VisionEntity vision;

    public void setAudition(AuditionEntity audition) {
        this.audition = audition;
    }

    public void setVision(VisionEntity vision) {
        this.vision = vision;
    }
}
