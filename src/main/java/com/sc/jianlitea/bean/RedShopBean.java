/*
 * Declares an empty class with no fields or methods.
 */
package com.sc.jianlitea.bean;

public class RedShopBean {
}
