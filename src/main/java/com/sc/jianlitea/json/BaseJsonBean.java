/*
 * An empty public class with no fields or methods.
 */
package com.sc.jianlitea.json;

public class BaseJsonBean {
}
