/*
 * Holds a list of address records and, as a separate nested type, a smaller set of address fields
 * used as a parameter. Both nested types are plain public fields with no behavior of their own.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;
import java.util.List;

public class OnsiteAddressResult {


    /**
     * A full address record. The numeric fields are primitives, so a missing value reads as 0 or
     * false rather than null.
     */
    public static class AdressBean implements Serializable{
        public boolean isSelect;
        public int id;
        public Integer userId;
        public String name;
        public int sex;
        public String mobile;
        public String addressLab;
        public String address;
        public String provName;
        public String cityName;
        public String areaName;
        public int isDefault;
        public long updateTime;
        public long createTime;
        public boolean isDel;
    }

    public static class AdressParm implements Serializable{
        public String address;
        public String addressLab;
        /**
         * This id is boxed, unlike the int id in AdressBean, so it can stay null when no id is
         * set.
         */
        public Integer id;
        public String mobile;
        public String name;
        public int  isDefault;

    }

    public List<AdressBean> memberAddressList;


}
