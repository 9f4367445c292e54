/*
 * CircleImgAdapter has no fields or methods.
 */
package com.sc.jianlitea.adapter;

public class CircleImgAdapter {
}
