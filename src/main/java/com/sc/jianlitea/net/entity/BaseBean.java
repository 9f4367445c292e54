/*
 * Holds one parsed server answer. Gson fills status, msg, the generic data and whichever side
 * fields the JSON carries, and the rest keep Java defaults: null for objects and lists, 0 for
 * ints. Nothing here checks which fields belong to which endpoint, so the caller picks the getters
 * that match the call it made. The class exposes only getters, so a parsed instance is read-only.
 * The nested classes are the element types of the side lists and of info, and Gson fills them the
 * same way, by field name.
 */
package com.sc.jianlitea.net.entity;

import com.google.gson.annotations.SerializedName;
import com.sc.jianlitea.bean.MessageBean;
import com.sc.jianlitea.bean.SAGAllBean;

import java.util.List;

/**
 * The envelope of every server answer: status, msg and data, plus the top-level fields that some
 * endpoints send beside data. Every answer is first parsed as a raw BaseBean, so each field here
 * has one JSON type for all endpoints.
 */
public class BaseBean<T> {
    /**
     * An absent key leaves 0, so 0 cannot tell a missing status from a real 0 sent by the server.
     */
    private int status;
    /**
     * Null when the answer has no msg key.
     */
    private String msg;
    /**
     * Gson builds this from the concrete type in the declared BaseBean<...>. With an erased or raw
     * type it would build maps and lists instead of beans.
     */
    private T data;

    /*大赛信息 (appindexlist)*/
    private InfoBean info;
    /**
     * Each side list stays null, not empty, when the answer leaves it out, so check for null
     * before iterating.
     */
    private List<BannerBean> banner;
    private List<MsglistBean> msglist;
    /**
     * givelist and zanlist share ZanlistBean, so rows in both lists are read with the same keys.
     */
    private List<ZanlistBean> givelist;
    private List<ZanlistBean> zanlist;
    private List<CatelistBean> catelist;
    private List<LunbolistBean> lunbolist;
    private List<FirstlistBean> firstlist;
    private List<FirstlistBean> twolist;
    /**
     * list, chongzhilist, fenyonglist and zhuanranglist all hold SAGAllBean rows; each is filled
     * only if the JSON carries that key.
     */
    private List<SAGAllBean> list;
    private List<SAGAllBean> chongzhilist;
    private List<SAGAllBean> fenyonglist;
    private List<SAGAllBean> zhuanranglist;
    private List<MessageBean> datalist;
    /**
     * A list of plain strings; an object element makes the parse fail.
     */
    private List<String> topimg9;
    /**
     * These side values are Strings even where they look numeric (num, minprice, the *lv rates). A
     * JSON number or string both parse into them, and any arithmetic needs the caller's own
     * conversion.
     */
    private String link;
    private String img;
    /*支付宝订单串*/
    private String orderinfo;
    private String shopnums;
    private String num;
    private String videoext;
    private String check;
    private String id;
    private String oid;
    private String mobile;
    private String name;
    private String errorinfo;
    private String logo;
    private String bgimg;
    private String man;
    private String minprice;
    private String alipaylv;
    private String banklv;
    private String wechatlv;
    /**
     * These ints are 0 when absent. A value Gson cannot read as an int, such as an empty string,
     * makes the whole answer fail to parse, not just this field.
     */
    private int dlcheck;
    private int showwin;
    private int checks;
    private int status1;
    private int isxiao;
    private int isyun;
    private int dian;
    private int left;
    private int top;
    private int width;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Can be null when the answer has no data key, even when status is set.
     */
    public T getData() {
        return data;
    }

    /**
     * Null unless the answer has an info object.
     */
    public InfoBean getInfo() {
        return info;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<MsglistBean> getMsglist() {
        return msglist;
    }

    public List<ZanlistBean> getGivelist() {
        return givelist;
    }

    public List<ZanlistBean> getZanlist() {
        return zanlist;
    }

    public List<CatelistBean> getCatelist() {
        return catelist;
    }

    public List<LunbolistBean> getLunbolist() {
        return lunbolist;
    }

    public List<FirstlistBean> getFirstlist() {
        return firstlist;
    }

    public List<FirstlistBean> getTwolist() {
        return twolist;
    }

    public List<SAGAllBean> getList() {
        return list;
    }

    public List<SAGAllBean> getChongzhilist() {
        return chongzhilist;
    }

    public List<SAGAllBean> getFenyonglist() {
        return fenyonglist;
    }

    public List<SAGAllBean> getZhuanranglist() {
        return zhuanranglist;
    }

    public List<MessageBean> getDatalist() {
        return datalist;
    }

    public List<String> getTopimg9() {
        return topimg9;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public String getShopnums() {
        return shopnums;
    }

    public String getNum() {
        return num;
    }

    public String getVideoext() {
        return videoext;
    }

    public String getCheck() {
        return check;
    }

    public String getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public String getLogo() {
        return logo;
    }

    public String getBgimg() {
        return bgimg;
    }

    public String getMan() {
        return man;
    }

    public String getMinprice() {
        return minprice;
    }

    public String getAlipaylv() {
        return alipaylv;
    }

    public String getBanklv() {
        return banklv;
    }

    public String getWechatlv() {
        return wechatlv;
    }

    public int getDlcheck() {
        return dlcheck;
    }

    public int getShowwin() {
        return showwin;
    }

    public int getChecks() {
        return checks;
    }

    public int getStatus1() {
        return status1;
    }

    public int getIsxiao() {
        return isxiao;
    }

    public int getIsyun() {
        return isyun;
    }

    public int getDian() {
        return dian;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Prints only status, msg and data (through data's own toString), so the side fields never
        // show in output built from this.
        return "BaseBean{status=" + status + ", msg='" + msg + "', data=" + data + "}";
    }

    /**
     * 大赛信息：广告图、合作单位、人数、访问量、人气、说明、结束时间、赛制
     */
    public static class InfoBean {
        /**
         * Every info value is a String, counts and links alike, so each is kept exactly as the
         * server sent it.
         */
        private String ad;
        private String url;
        private String ad2;
        private String url2;
        private String countnum;
        private String pv;
        private String renqi;
        private String shuoming;
        /*剩余时间 d:h:m:s*/
        private String end_time;
        private String saizhi;

        public String getAd() {
            return ad;
        }

        public String getUrl() {
            return url;
        }

        public String getAd2() {
            return ad2;
        }

        public String getUrl2() {
            return url2;
        }

        public String getCountnum() {
            return countnum;
        }

        public String getPv() {
            return pv;
        }

        public String getRenqi() {
            return renqi;
        }

        public String getShuoming() {
            return shuoming;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getSaizhi() {
            return saizhi;
        }
    }

    public static class BannerBean {
        private String logo;
        private String url;

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class MsglistBean {
        private String username;
        private String comment;
        private String url;

        public String getUsername() {
            return username;
        }

        public String getComment() {
            return comment;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One row of givelist or zanlist (both lists share this class).
     */
    public static class ZanlistBean {
        /**
         * The JSON key info is read into infoX; the Java name can change freely, but the
         * annotation value must stay info.
         */
        @SerializedName("info")
        private String infoX;
        private String time;
        private String num;
        private String url;

        public String getInfoX() {
            return infoX;
        }

        public String getTime() {
            return time;
        }

        public String getNum() {
            return num;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class CatelistBean {
        /**
         * Same pattern: the key id lands in idX.
         */
        @SerializedName("id")
        private String idX;
        private String name;
        private String pic;
        /**
         * 0 when the key is missing, the same as a sent 0.
         */
        private int ismy;

        public String getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getIsmy() {
            return ismy;
        }
    }

    public static class LunbolistBean {
        private String img;
        private String url;
        /*0 站内商品 (url is the item id), otherwise a link*/
        private int types;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public int getTypes() {
            return types;
        }
    }

    public static class LunbotoparrlistBean {
        // Only declared as a list element type (UnionFragment); no member is read.
    }

    /**
     * Row type shared by firstlist and twolist.
     */
    public static class FirstlistBean {
        private String logo;
        private String name;
        /**
         * Kept as sent; no date parsing happens here.
         */
        private String dateline;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
