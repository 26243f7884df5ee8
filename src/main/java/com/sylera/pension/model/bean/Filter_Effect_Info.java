/*
 * One selectable image filter. The constructor sets the name, thumbnail resource id and type,
 * while isSelected starts false and bitmap stays null until assigned.
 */
package com.sylera.pension.model.bean;

import android.graphics.Bitmap;

public class Filter_Effect_Info {
	// 滤镜名字
	public String name = "";
	// 滤镜缩略图
	public int iconId = 0;
	// 滤镜选中状态
	public boolean isSelected;
	// 滤镜类型
	public String filterType;
    public Bitmap bitmap;
	
	public Filter_Effect_Info(String name, int iconId,String filterType){
		this.name = name;
		this.iconId = iconId;
		this.filterType = filterType;
	}
}
