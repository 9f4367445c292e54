/*
 * Carries one order with its shop, pricing, payment, stay-time and review data, and can be passed
 * between Android components as a Parcelable. writeToParcel flattens every field into a Parcel in
 * a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The two lists come last: the image strings first, then the LocalMedia
 * items. The Parcel constructor is the only one declared, so Java supplies no no-argument
 * constructor for this class. The remaining methods are getters and setters that store and return
 * values unchanged.
 */
package com.sc.jianlitea.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Parcelable lets instances travel in an Intent or Bundle; Android also requires the public static
 * CREATOR field declared below.
 */
public class OrderBean implements Parcelable {
    /*店铺图片*/
    private String logo;
    /*店铺名称*/
    private String name;
    private String shopid;
    /*店铺名称前标记*/
    private String catename;
    private String lat;
    private String lng;
    private String wan;
    private String ruzhu;
    private String lidian;
    /*订单id*/
    private String id;
    /*订单状态*/
    private int status;
    /*店铺米莲加*/
    private String milian;
    /*价格到米莲加*/
    private String items;
    private String payprice;
    /*订单类型*/
    private int type;
    /*总价格*/
    private String totalprice;
    /*总价*/
    private String price;
    /*数量*/
    private String num;
    /*order码*/
    private String oid;
    private String fahuokdnum;
    private String wxpaysn;
    private String pid;
    private String ruzhutimestr;
    private String lidiantimestr;
    private String iszhui;
    private String zhuiprice;
    /*商品图片*/
    private String info;
    private String link;
    private String statusinfo;
    /**
     * Holds LocalMedia items from the picture library; writeTypedList and createTypedArrayList
     * handle them, which relies on LocalMedia being Parcelable with its own CREATOR.
     */
    private List<LocalMedia> localMedia;
    /*说明文字*/
    private String content;

    /*时间*/
    private String ctime;

    /*评价图片的集合*/
    private List<String> imgurl;
    /*订单选择店铺无的*/
    private int istype;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getIstype() {
        return istype;
    }

    public void setIstype(int istype) {
        this.istype = istype;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getWan() {
        return wan;
    }

    public void setWan(String wan) {
        this.wan = wan;
    }

    public String getRuzhu() {
        return ruzhu;
    }

    public void setRuzhu(String ruzhu) {
        this.ruzhu = ruzhu;
    }

    public String getLidian() {
        return lidian;
    }

    public void setLidian(String lidian) {
        this.lidian = lidian;
    }

    /**
     * Static accessor that returns the same CREATOR instance, for callers that prefer a method to
     * the field.
     */
    public static Creator<OrderBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Rebuilds an order from a Parcel produced by writeToParcel. Each read must match the write at
     * the same position and with the same type, because a Parcel carries no field names. Reading
     * two strings in swapped order silently swaps their values, and a readInt where a string was
     * written shifts every later field. Field declaration order does not matter here, only this
     * shared sequence, so a new field needs one write and one read at the same point in both
     * methods.
     */
    protected OrderBean(Parcel in) {
        catename = in.readString();
        lat = in.readString();
        lng = in.readString();
        wan = in.readString();
        ruzhu = in.readString();
        lidian = in.readString();
        shopid = in.readString();
        name = in.readString();
        id = in.readString();
        // Read with readInt because status was written with writeInt; it sits between id and
        // milian in both sequences.
        status = in.readInt();
        milian = in.readString();
        items = in.readString();
        payprice = in.readString();
        type = in.readInt();
        totalprice = in.readString();
        num = in.readString();
        oid = in.readString();
        fahuokdnum = in.readString();
        wxpaysn = in.readString();
        pid = in.readString();
        ruzhutimestr = in.readString();
        lidiantimestr = in.readString();
        iszhui = in.readString();
        zhuiprice = in.readString();
        price = in.readString();
        logo = in.readString();
        info = in.readString();
        link = in.readString();
        statusinfo = in.readString();
        content = in.readString();
        ctime = in.readString();
        istype = in.readInt();
        // createStringArrayList returns null when writeStringList was given null, so imgurl stays
        // null rather than becoming an empty list.
        imgurl = in.createStringArrayList();
        // Read last because localMedia is written last; createTypedArrayList builds each element
        // with LocalMedia.CREATOR and also yields null for a null list.
        localMedia = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }

    public List<LocalMedia> getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(List<LocalMedia> localMedia) {
        this.localMedia = localMedia;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMilian() {
        return milian;
    }

    public void setMilian(String milian) {
        this.milian = milian;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getFahuokdnum() {
        return fahuokdnum;
    }

    public void setFahuokdnum(String fahuokdnum) {
        this.fahuokdnum = fahuokdnum;
    }

    public String getWxpaysn() {
        return wxpaysn;
    }

    public void setWxpaysn(String wxpaysn) {
        this.wxpaysn = wxpaysn;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRuzhutimestr() {
        return ruzhutimestr;
    }

    public void setRuzhutimestr(String ruzhutimestr) {
        this.ruzhutimestr = ruzhutimestr;
    }

    public String getLidiantimestr() {
        return lidiantimestr;
    }

    public void setLidiantimestr(String lidiantimestr) {
        this.lidiantimestr = lidiantimestr;
    }

    public String getIszhui() {
        return iszhui;
    }

    public void setIszhui(String iszhui) {
        this.iszhui = iszhui;
    }

    public String getZhuiprice() {
        return zhuiprice;
    }

    public void setZhuiprice(String zhuiprice) {
        this.zhuiprice = zhuiprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatusinfo() {
        return statusinfo;
    }

    public void setStatusinfo(String statusinfo) {
        this.statusinfo = statusinfo;
    }

    /**
     * Writes 29 strings and 3 ints, then the two lists, in exactly the order the Parcel
     * constructor reads them; flags is not consulted, so the output is the same whatever flags are
     * passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catename);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(wan);
        dest.writeString(ruzhu);
        dest.writeString(lidian);
        dest.writeString(shopid);
        dest.writeString(name);
        dest.writeString(id);
        // status, type and istype are the only int fields and use writeInt, matching readInt in
        // the constructor.
        dest.writeInt(status);
        dest.writeString(milian);
        dest.writeString(items);
        dest.writeString(payprice);
        dest.writeInt(type);
        dest.writeString(totalprice);
        dest.writeString(num);
        dest.writeString(oid);
        dest.writeString(fahuokdnum);
        dest.writeString(wxpaysn);
        dest.writeString(pid);
        dest.writeString(ruzhutimestr);
        dest.writeString(lidiantimestr);
        dest.writeString(iszhui);
        dest.writeString(zhuiprice);
        dest.writeString(price);
        dest.writeString(logo);
        dest.writeString(info);
        dest.writeString(link);
        dest.writeString(statusinfo);
        dest.writeString(content);
        dest.writeString(ctime);
        dest.writeInt(istype);
        // writeStringList accepts a null list and marks it, so the reader restores null.
        dest.writeStringList(imgurl);
        dest.writeTypedList(localMedia);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
