/*
 * Integer codes for the state of a location lookup: in progress, succeeded or failed.
 */
package com.sc.jianlitea.utils;

public class LocateState {

    /**
     * 地址信息正在获取中
     */
    public static final int LOCATING = 111;
    /**
     * 地址信息获取完成
     */
    public static final int SUCCESS = 888;
    /**
     * 地址信息获取失败
     */
    public static final int FAILED = 666;

}
