package com.obnolin.qrcde.entity;

/**
 * 刷新事件
 */
public class RefshEvent {
}
