/*
 * Holds a two-level record: top-level String values plus the int fields ispay and checks, and a
 * shop list of nested ShopBean items. ConfirmAdapter in this package reads logo, name, infostr,
 * num and pricebak from each ShopBean to fill a row. Neither class computes anything, and prices
 * and totals arrive and leave as text. The top-level values are not derived from the items, so
 * whoever fills the object must keep them consistent.
 */
package com.sc.jianlitea.bean;

import java.util.List;

public class ConfirmAllBean {

    private String uaddr;
    private String mobile;
    /**
     * The all_ values are Strings, so any sum or comparison needs parsing first.
     */
    private String all_pricebak;
    /**
     * ispay and checks are ints, so when never set they read 0 rather than null, and that cannot
     * be told apart from a stored 0.
     */
    private int ispay;
    private String uname;
    private int checks;
    private String all_milian;
    private String all_info;
    private String cd8;
    private String all_priceend;
    private String yf;
    private String sag;
    private String all_price;
    private String all_milianbak;
    /**
     * shop is null until setShop is called. getShop hands back the stored list itself, so changes
     * made through it alter this object's items.
     */
    private List<ShopBean> shop;

    public int getIspay() {
        return ispay;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public int getChecks() {
        return checks;
    }

    public void setChecks(int checks) {
        this.checks = checks;
    }

    public String getCd8() {
        return cd8;
    }

    public void setCd8(String cd8) {
        this.cd8 = cd8;
    }

    public String getAll_priceend() {
        return all_priceend;
    }

    public void setAll_priceend(String all_priceend) {
        this.all_priceend = all_priceend;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getSag() {
        return sag;
    }

    public void setSag(String sag) {
        this.sag = sag;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public String getAll_pricebak() {
        return all_pricebak;
    }

    public void setAll_pricebak(String all_pricebak) {
        this.all_pricebak = all_pricebak;
    }

    public String getAll_milianbak() {
        return all_milianbak;
    }

    public void setAll_milianbak(String all_milianbak) {
        this.all_milianbak = all_milianbak;
    }

    public String getAll_milian() {
        return all_milian;
    }

    public void setAll_milian(String all_milian) {
        this.all_milian = all_milian;
    }

    public String getAll_info() {
        return all_info;
    }

    public void setAll_info(String all_info) {
        this.all_info = all_info;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUaddr() {
        return uaddr;
    }

    public void setUaddr(String uaddr) {
        this.uaddr = uaddr;
    }

    public List<ShopBean> getShop() {
        return shop;
    }

    public void setShop(List<ShopBean> shop) {
        this.shop = shop;
    }

    /**
     * Because ShopBean is static, it can be built on its own without an enclosing ConfirmAllBean
     * instance.
     */
    public static class ShopBean {

        private String link;
        private String logo;
        /**
         * infostr and info are distinct fields, and ConfirmAdapter displays infostr.
         */
        private String infostr;
        private String price;
        private String zuan;
        /**
         * id, num, status and xlnum are ints and read 0 when never set.
         */
        private int id;
        private String info;
        private String name;
        private int num;
        private String milian;
        private int status;
        private int xlnum;
        /**
         * pricebak is the price string ConfirmAdapter puts on screen. price and priceend sit
         * alongside it with no code relating them.
         */
        private String pricebak;
        private String fenqi;
        private String fenqiinfo;
        private String priceend;
        /**
         * Each item carries its own all_price and all_milian, separate from the top-level fields
         * of the same names, and no code here copies or sums one into the other.
         */
        private String all_price;
        private String all_milian;


        public String getPriceend() {
            return priceend;
        }

        public void setPriceend(String priceend) {
            this.priceend = priceend;
        }

        public String getFenqi() {
            return fenqi;
        }

        public void setFenqi(String fenqi) {
            this.fenqi = fenqi;
        }

        public String getFenqiinfo() {
            return fenqiinfo;
        }

        public void setFenqiinfo(String fenqiinfo) {
            this.fenqiinfo = fenqiinfo;
        }

        /**
         * The return type is a primitive int, so ConfirmAdapter's "x" + num never meets a null
         * quantity.
         */
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getInfostr() {
            return infostr;
        }

        public void setInfostr(String infostr) {
            this.infostr = infostr;
        }


        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getZuan() {
            return zuan;
        }

        public void setZuan(String zuan) {
            this.zuan = zuan;
        }

        public String getMilian() {
            return milian;
        }

        public void setMilian(String milian) {
            this.milian = milian;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getXlnum() {
            return xlnum;
        }

        public void setXlnum(int xlnum) {
            this.xlnum = xlnum;
        }

        public String getPricebak() {
            return pricebak;
        }

        public void setPricebak(String pricebak) {
            this.pricebak = pricebak;
        }

        /**
         * This reads the item's all_price, not ConfirmAllBean.getAll_price, although both return a
         * String.
         */
        public String getAll_price() {
            return all_price;
        }

        public void setAll_price(String all_price) {
            this.all_price = all_price;
        }

        public String getAll_milian() {
            return all_milian;
        }

        public void setAll_milian(String all_milian) {
            this.all_milian = all_milian;
        }
    }
}
