/*
 * Serializable request body pairing a Base64 image string with an int id, both set through its
 * single constructor.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;

public class HandlePhotoBody implements Serializable {
    public String imgBase64Str;

    public HandlePhotoBody(String imgBase64Str, int id) {
        this.imgBase64Str = imgBase64Str;
        this.id = id;
    }

    public int id;
}
