/*
 * Holds one private boolean, isSelect, with no accessors or other members.
 */
package com.sc.jianlitea.adapter;

public class InderBean {
    private boolean isSelect;

}
