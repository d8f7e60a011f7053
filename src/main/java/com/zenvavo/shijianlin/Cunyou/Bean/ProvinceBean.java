/*
 * Holds one province name, set only in the constructor, and the picker shows that name unchanged.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

/**
 * 省份（地址选择器第一级），getPickerViewText 为选择器上显示的名称。
 */
public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
