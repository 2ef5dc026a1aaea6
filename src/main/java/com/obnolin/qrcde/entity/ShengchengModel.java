package com.obnolin.qrcde.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One generated code stored through LitePal.
 */
public class ShengchengModel extends LitePalSupport {
    private int id;//数据库id
    private String imgUrl;//生成后的图片位置
}
