/*
 * Three-level tree of areas: a top key with a list of InfoBean, each holding a name, a value and
 * its own list of InfoBeanX leaves, which carry only a name and a value.
 */
package com.sc.jianlitea.bean;

import java.util.List;

/**
 * 赛区 (GetTypeList): 赛区 → 城市 → 分区, each level with a name and a value (the id sent back).
 */
public class MatchAreaBean {
    private String key;
    private List<InfoBean> info;

    public String getKey() {
        return key;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String value;
        /**
         * The getter hands back this list itself rather than a copy, so a change made through it
         * alters the bean.
         */
        private List<InfoBeanX> info;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public List<InfoBeanX> getInfo() {
            return info;
        }

        public static class InfoBeanX {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
