/*
 * Holds the list of faces seen, keeping the reference passed to setFaces.
 */
package com.brabevio.sdksemantics.cloud.entity;

import java.util.List;

/**
 * 视觉：人脸列表
 */
public class VisionEntity {
    private List<FaceEntity> faces;

    public void setFaces(List<FaceEntity> faces) {
        this.faces = faces;
    }
}
