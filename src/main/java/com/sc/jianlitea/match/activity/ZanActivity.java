/*
 * Declares ZanActivity as an empty class with no members.
 */
package com.sc.jianlitea.match.activity;

public class ZanActivity {
}
