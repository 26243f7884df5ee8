/*
 * Serializable summary of one medical record with two detail page URLs. createTime is a boxed Long
 * and can be null. The nested CodeBean only holds an SMS code, which is read through getSmscode.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class MedicRecordsInfo implements Serializable {
    public String medicRecordId;
    public String patientName;
    public String doctorName;
    public String doctorDept;
    public String diseaseDescn;
    public String diagnose;
    public Long createTime;
    public String detailWebUrl;
    public String hhDetailWebUrl;

    public static class CodeBean {
        public String smsCode;

        public String getSmscode() {
            return smsCode;
        }
    }
}
