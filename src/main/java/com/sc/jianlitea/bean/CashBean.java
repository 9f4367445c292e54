package com.sc.jianlitea.bean;

public class CashBean {
    // Only a type argument in APIService; the app reads no member of it.
}
