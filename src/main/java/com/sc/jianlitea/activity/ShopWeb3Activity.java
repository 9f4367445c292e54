package com.sc.jianlitea.activity;

/**
 * The shop page screen of ShopWeb1Activity under the name its callers use (extra "url"; they
 * open the user's poster page).
 */
public class ShopWeb3Activity extends ShopWeb1Activity {}
