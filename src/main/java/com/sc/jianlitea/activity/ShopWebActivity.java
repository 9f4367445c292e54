package com.sc.jianlitea.activity;

/**
 * The product page of ShopWeb1Activity under the name its callers use (extra "url").
 */
public class ShopWebActivity extends ShopWeb1Activity {}
