/*
 * Serializable response holding a page url and an expirationTime as a long.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class OnlineConsultationPageResult implements Serializable {

    public String url;
    public long expirationTime;

}
