/*
 * Stores one record whose fields LitePal maps to table columns, since the class extends
 * LitePalSupport and so can be saved and queried through that library. Besides the content and
 * output settings, it keeps color twice: as a hex string and as two ARGB Integers, colorbefore and
 * colorback. Each setter changes only its own field, so the string and the Integers can disagree.
 */
package com.obnolin.qrcde.entity;

import android.graphics.Color;

import org.litepal.crud.LitePalSupport;

public class PiliangShengchengModel extends LitePalSupport {
    private int id;//数据库id
    private int codeType;//类型
    private String codeMsg;//二维码信息
    private int totype;//输出类型
    /**
     * An int flag rather than a boolean, defaulting to 1.
     */
    private int isshowtext = 1;//是否带有文本
    private String color = "#000000";//颜色值
    private String logo;//logo
    private String type;
    private String imgUrl;//生成后的图片位置
    private String name;//名字
    /**
     * Parsed when the object is built: "#000000" gives 0xFF000000, which is -16777216 as a signed
     * int.
     */
    private Integer colorbefore= Color.parseColor("#000000");//前景色
    /**
     * "#ffffff" parses to 0xFFFFFFFF, which is -1 as a signed int.
     */
    private Integer colorback= Color.parseColor("#ffffff");//后景色

    public String getCodeMsg() {
        return codeMsg;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getColor() {
        return color;
    }

    public Integer getColorback() {
        return colorback;
    }

    public Integer getColorbefore() {
        return colorbefore;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsshowtext() {
        return isshowtext;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getTotype() {
        return totype;
    }

    public String getType() {
        return type;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorback(Integer colorback) {
        this.colorback = colorback;
    }

    public void setColorbefore(Integer colorbefore) {
        this.colorbefore = colorbefore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsshowtext(int isshowtext) {
        this.isshowtext = isshowtext;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotype(int totype) {
        this.totype = totype;
    }

    public void setType(String type) {
        this.type = type;
    }
}
