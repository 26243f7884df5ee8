/*
 * Medical records response nested as data, then patient, then a medicrecords list, then each
 * record's summary data, then the doctor data. Every nested class implements Serializable, so the
 * tree can be passed as a Serializable as long as its list contents are serializable too. Almost
 * every value is a String, including numeric-looking ones such as age, height and weight, so
 * callers must parse them themselves.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;
import java.util.List;

public class MedicRecordsResult implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public PatientBean patient;

        /**
         * Patient profile. Most fields are strings, with birthday as the only Long; medicrecords
         * holds this patient's records.
         */
        public static class PatientBean implements Serializable {
            public String recommPhoneNum;
            public String id;
            public String name;
            public String phoneNumber;
            public String outhospitalinfo;
            public String age;
            public String sex;
            public String deliveryType;
            public String gestationalWeek;
            public String followinfo;

            public String psychologicalInfo;
            public String cardId;
            public String address;
            public String photourl;
            public String sourceType;
            public String height;
            public String weight;


            public String feature;
            public String healthDataList;
            public String isMarriage;
            public String others;
            public String pathologies;
            public String dicoms;
            /**
             * The patient's birthday is a Long, while MedicrecordsBean.birthday is a String, so
             * the two can't be compared directly.
             */
            public Long birthday;
            /**
             * The patient's createTime is a String, while each record's createTime is a Long.
             */
            public String createTime;
            public String remark;

            public List<MedicrecordsBean> medicrecords;

            /**
             * One medical record. show and state are nullable Integers and medicRecordId is a
             * nullable Long, so unboxing them needs a null check.
             */
            public static class MedicrecordsBean implements Serializable {

                public String rejectReason;
                public String applyIds;
                public String orderId;
                public String age;
                public Integer show;
                public String birthday;
                public String anyId;
                public String patientId;
                public Long medicRecordId;
                public String summaryTalkList;
                public String medicineCard;
                public String sex;
                public String submitTime;
                public String source;
                public String patientName;
                public Integer state;
                public String seeDoctorTime;
                public String medicRecordExamineData;
                public String uuid;
                public Long createTime;


                /**
                 * Detailed summary of this record, or null when absent; nothing here fills it in.
                 */
                public MedicRecordSummaryDataBean medicRecordSummaryData;

                /**
                 * Summary values such as diagnosis, history, allergy and medication data, all kept
                 * as strings.
                 */
                public static class MedicRecordSummaryDataBean implements Serializable {

                    public String increaseDosageReason;
                    public String gestationPeriod;
                    public String diseaseDescn;
                    public String name;
                    public String allergyFoodList;
                    public String allergyMedicationList;
                    public String repeatedMedicationReason;
                    public String copyPrescription;
                    public String pastHis;
                    public String waitCheckContent;
                    public String extendEffectDaysReason;
                    public String consultContent;
                    public String suckleHis;
                    public String medicationCardCanBuy;
                    public String allergy;
                    public String allergyState;
                    public String renalFunctionState;
                    public String mainSuit;
                    public String callBackResult;
                    public String age;
                    public String effectDays;
                    public String gestationState;
                    public String liverHis;
                    public String personHis;
                    public String restSuggest;
                    public String drugHistory;
                    public String liverFunctionState;
                    public String emergencyMedical;
                    public String tags;
                    public String diagnose;
                    public String renalHis;
                    public String icds;
                    public String summary;
                    public String lastTime;
                    public String allergyOtherList;
                    public String visitHospitalName;
                    public String tcmIcds;
                    public String visitHospitalAdvice;
                    public String certificationState;
                    public String famHis;
                    public String increaseCountReason;
                    public String medicationCardCannotBuyReasonList;
                    public String sucklingPeriod;
                    /**
                     * Doctor attached to this summary; it may be null.
                     */
                    public MedicRecordDoctorDataBean medicRecordDoctorData;

                    /**
                     * Elements are typed as unknown, so callers must check and cast each item
                     * before use.
                     */
                    public List<?> deptNameList;
                    public List<?> medications;

                    /**
                     * Doctor identity and department fields, all strings, including
                     * canPrescription.
                     */
                    public static class MedicRecordDoctorDataBean implements Serializable {
                        public String headlogo;
                        public String name;
                        public String canPrescription;
                        public String doctorId;
                        public String dept;
                    }
                }
            }
        }
    }
}
