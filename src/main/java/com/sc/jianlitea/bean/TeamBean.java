package com.sc.jianlitea.bean;

/**
 该类是团队实体类
 */
public class TeamBean {
}
