/*
 * Serializable configuration response with a data string and a list of H5Bean entries, each
 * pairing a repalceKey string with an href.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;
import java.util.List;

public class ActConfigResult implements Serializable {

    public List<H5Bean> list;
    public String data;

    public static class H5Bean {
        public String repalceKey;
        public String href;
    }
}
