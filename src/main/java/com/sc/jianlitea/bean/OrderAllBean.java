/*
 * Order model used both as a list row and as the order detail. Status and type flags are ints,
 * while money amounts, counts and dates are strings. Nested lists carry the goods and the reviews,
 * and fenqiinfo carries the instalment block. getItemType returns a constant, so every order
 * shares one adapter layout. Apart from PingBean.setList there are no setters.
 */
package com.sc.jianlitea.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 订单 (GetOrderInfo list and detail). Amounts are kept as text as received.
 */
public class OrderAllBean implements MultiItemEntity {
    private String oid;
    /*订单状态*/
    private int status;
    /**
     * Status text kept as received; this class does not derive it from status.
     */
    private String statusinfo;
    /*订单类型，2 为香叶订单*/
    private int type;
    private int istype;
    /*1 为分期*/
    private int fenqi;
    /**
     * Flag paired with fenqi; as ints, both read 0 when absent, which is not the instalment value
     * 1.
     */
    private int fenqiok;
    private String ids;
    /*商品件数*/
    private String num;
    /**
     * Price, like every amount in this class, is text; parse it (for example with BigDecimal)
     * before any arithmetic.
     */
    private String price;
    /*商品*/
    private List<OrderBean> list;
    private String uname;
    private String mobile;
    private String uaddr;
    private String dateline;
    private String ctime;
    private String milian;
    /*运费*/
    private String yf;
    /**
     * Payable, discount and paid amounts arrive as separate strings; nothing here checks that
     * payable minus discount equals the paid amount.
     */
    private String yingprice;
    private String youhui;
    private String shiprice;
    /*物流*/
    private String wlname;
    private String wloid;
    /*自提券*/
    private String quanimg;
    private String ztnumber;
    /*评价*/
    private List<PingBean> pinglist;
    private FenQiInfoBean fenqiinfo;

    /**
     * OrderAdapter has the one row layout of type 1 for every order.
     */
    @Override
    public int getItemType() {
        // A constant value, so this row type never depends on status, type or fenqi.
        return 1;
    }

    public String getOid() {
        return oid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusinfo() {
        return statusinfo;
    }

    public int getType() {
        return type;
    }

    public int getIstype() {
        return istype;
    }

    public int getFenqi() {
        return fenqi;
    }

    public int getFenqiok() {
        return fenqiok;
    }

    public String getIds() {
        return ids;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the held goods list itself; it is null when the answer carried no list.
     */
    public List<OrderBean> getList() {
        return list;
    }

    public String getUname() {
        return uname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUaddr() {
        return uaddr;
    }

    public String getDateline() {
        return dateline;
    }

    public String getCtime() {
        return ctime;
    }

    public String getMilian() {
        return milian;
    }

    public String getYf() {
        return yf;
    }

    public String getYingprice() {
        return yingprice;
    }

    public String getYouhui() {
        return youhui;
    }

    public String getShiprice() {
        return shiprice;
    }

    public String getWlname() {
        return wlname;
    }

    public String getWloid() {
        return wloid;
    }

    public String getQuanimg() {
        return quanimg;
    }

    public String getZtnumber() {
        return ztnumber;
    }

    /**
     * Returns the held review list itself, null when the answer had none.
     */
    public List<PingBean> getPinglist() {
        return pinglist;
    }

    public FenQiInfoBean getFenqiinfo() {
        return fenqiinfo;
    }

    /**
     * 一条评价：内容和图片地址; list holds the images wrapped as LocalMedia for the grid.
     */
    public static class PingBean {
        private String content;
        private List<String> imgs;
        /**
         * Null until setList or the parser sets it; getList never builds it from imgs.
         */
        private List<LocalMedia> list;

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<LocalMedia> getList() {
            return list;
        }

        public void setList(List<LocalMedia> list) {
            this.list = list;
        }
    }
}
