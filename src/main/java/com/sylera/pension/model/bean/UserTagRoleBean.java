package com.sylera.pension.model.bean;

import java.io.Serializable;
import java.util.List;

public class UserTagRoleBean implements Serializable {
    public static class RoleBean{
      public String roleName;
      public Integer id;
    }
    public List<RoleBean> list;

}
