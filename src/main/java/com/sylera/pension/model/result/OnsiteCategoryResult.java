/*
 * Wraps one nested record type made of an id, a name, a description and a parent id.
 */
package com.sylera.pension.model.result;

public class OnsiteCategoryResult {


    public static class CategoryBean   {
        public int id;
        public String name;
        public String categoryDesc;
        public int parentId;
    }
}
