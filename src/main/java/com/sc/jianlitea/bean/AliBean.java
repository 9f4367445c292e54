package com.sc.jianlitea.bean;

public class AliBean {
    // Only a type argument in APIService; the app reads no member of it.
}
