package com.sc.jianlitea.bean;

public class DiamondAllBean {
    // Only a type argument in APIService; the app reads no member of it.
}
