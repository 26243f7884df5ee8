/*
 * Wraps a list of cover records that carry ids, an image URL, ordering and status fields.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;
import java.util.List;

public class VipCardCoversResult implements Serializable {

    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String imgUrl;
        public int isDefault;
        public int sort;
        public int status;
        public int type;
        public int vipCardId;

        /**
         * Defaults to false, and nothing shown here sets it.
         */
        public boolean select;
    }
}
