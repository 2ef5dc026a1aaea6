/*
 * Holds a base address, which the api.baseUrl system property can replace at launch, plus two
 * endpoint paths.
 */
package com.obnolin.qrcde.entity;

public class ApiConfig {
    /**
     * 基地址
     */
    public static final String baseUrl = System.getProperty("api.baseUrl", "http://203.0.113.10/m/");

    public static final String getPolicy = "api/getPolicy";

    public static final String queryConfigByKey = "api/queryConfigByKey";
}
