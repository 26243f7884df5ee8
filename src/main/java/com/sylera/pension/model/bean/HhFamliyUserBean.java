/*
 * Serializable wrapper that only holds the member list; memberList is null until filled.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;
import java.util.List;

public class HhFamliyUserBean implements Serializable {
    public List<HhFamliyUserChildBean> memberList;
}
