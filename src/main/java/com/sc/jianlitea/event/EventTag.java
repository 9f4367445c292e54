/*
 * Holds string constants that tag events carrying product data, one each for the main and second
 * pages, their load-more requests and search results.
 */
package com.sc.jianlitea.event;

public class EventTag {
    public static final String ZY_MAIN = "zymain";
    public static final String MAIN = "main";/*主页商品数据*/
    public static final String LOAD_MORE = "loadmore";/*zhu页加载更多商品数据*/
    public static final String ZY_LOAD_MORE = "zyloadmore";/*zy页加载更多商品数据*/
    public static final String SEARCH = "search";/*搜索结果*/
}
