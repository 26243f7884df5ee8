/*
 * Nests a paged list inside a wrapper. ListBean carries paging counters, indexes and flags plus
 * the records for one page, and each ResultBean holds one record's time, location, distance,
 * duration and step count.
 */
package com.sylera.pension.model.result;

import java.util.List;

public class SportListResult {

    public ListBean list;

    public static class ListBean {

        /**
         * Every field here is boxed, so absent values stay null rather than zero, and callers must
         * null-check them before unboxing.
         */
        public Integer currentPage;
        public Integer endIndex;
        public Boolean firstPage;
        public Boolean lastPage;
        public Integer nextPage;
        public Integer pageCount;
        public Integer pageSize;
        public Integer previousPage;
        public Integer startIndex;
        public Integer totalCount;
        public String unit;
        public List<ResultBean> result;

        public static class ResultBean {

            public String dateTime;
            public String latitude;
            public String location;
            public String longitude;
            public Integer sportDistance;
            public Integer sportTime;
            public Integer step;
            public Integer id;

            public Integer userId;
        }
    }
}
