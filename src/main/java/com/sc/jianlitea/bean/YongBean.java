/*
 * Declares two private text fields with no accessors or constructor.
 */
package com.sc.jianlitea.bean;

public class YongBean {

    private String dateline;

    private String info;
}
