/*
 * Holds one user's profile and account state as a mutable bean: identity and contact fields,
 * payment and bank card details, several audit or setup flags, and amounts kept as text. Every
 * field is private and is reached only through a getter and setter that store or return the value
 * unchanged. Nothing here adds checks, conversion or defaults beyond Java's own, which are null
 * for text and 0 for int. Status flags come in two kinds: check and dianpcheck are Strings, while
 * bankcheck, tongriyuancheck, checkbirthday and checkshengxiao are ints, so callers must compare
 * them differently.
 */
package com.sc.jianlitea.bean;

/**
 * 商版=1             个人=2   0需要认证 1正在审核2已认证3未删除
 */
public class InfoBean {
    private String name;//姓名
    private String logo;//头像
    /**
     * Kept as an int, so a bean whose type was never set holds 0, which is neither of the two
     * listed values; code that branches only on 1 and 2 falls through for it.
     */
    private int type;//1商版 2个人
    private String code;//推广邀请码
    private String uid;
    private String alipaycode;//支付宝
    private String wechatcode;//微信
    /*需要认证 正在审核  已认证*/
    private String check;//0需要认证 1正在审核 2已认证3未删除
    /*判断银行卡的正在审核和正确显示*/
    private int bankcheck;//0未绑定 1审核中 2已审核  修改后再次变成审核中
    /**
     * The int default 0 is the same as the "not set" value, so a bean built without this field
     * reads as not set rather than as an unknown state; checkshengxiao below behaves the same way.
     */
    private int checkbirthday;//0未设置 1已设置
    private int checkshengxiao;//0未设置 1已设置
    /*隐藏的银行卡号码*/
    private String banknohidden;
    /*银行卡户主*/
    private String bankname;
    /*银行卡号*/
    private String bankno;
    /*银行卡手机号*/
    private String bankmobile;
    /*银行卡支*/
    private String bankzname;
    /*报名是否成功 /0未审核 1正在审核 2失败/4成功*/
    private String dianpcheck;
    /*报名名称*/
    private String dianpname;
    /*年平均水费*/
    private String shiprice;
    /*多少万*/
    private String shichangnum;
    /*多少家*/
    private String cnum;
    /*团队多少钱*/
    private String tuanduiprice;
    /*个人多少钱*/
    private String gerenprice;

    /*苹果的多少钱*/
    private String pingguo;
    private String xiaoxin;//消息
    private String hongzao;//红枣

    /*审核状态*/
    private String info;
    /*性别 sex 1女  2男*/
    private String sex;
    /**
     * Stored apart from sex; nothing in this class keeps the two in step or limits sex1 to the 1/2
     * codes.
     */
    private String sex1;
    /*电话*/
    private String mobile;
    private String city;
    /**
     * Capitalised unlike the other fields, so the field is named VerifyCode while its accessors
     * are getVerifyCode and setVerifyCode; anything that maps by field name sees the capital V.
     */
    private String VerifyCode;
    /*生肖*/
    private String shengxiao;
    /*生肖图片*/
    private String shengxiaourl;
    /*生日*/
    private String birthday;
    /*认证图片*/
    private String birthdayurl;
    /*提现*/
    private String qd;
    /*直推米盟*/
    private String sxlv;
    /*间接米盟*/
    private String kxlv;
    /*总米盟金 */
    private String miliannum;
    /**
     * An int with the same codes as bankcheck, so an unset value of 0 already means unbound;
     * compare it with == rather than as text.
     */
    private int tongriyuancheck;//0未绑定 1审核中 2已审核  修改后再次变成审核中


    public int getCheckbirthday() {
        return checkbirthday;
    }

    public void setCheckbirthday(int checkbirthday) {
        this.checkbirthday = checkbirthday;
    }

    public int getCheckshengxiao() {
        return checkshengxiao;
    }

    public void setCheckshengxiao(int checkshengxiao) {
        this.checkshengxiao = checkshengxiao;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayurl() {
        return birthdayurl;
    }

    public void setBirthdayurl(String birthdayurl) {
        this.birthdayurl = birthdayurl;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public String getShengxiaourl() {
        return shengxiaourl;
    }

    public void setShengxiaourl(String shengxiaourl) {
        this.shengxiaourl = shengxiaourl;
    }

    public String getGerenprice() {
        return gerenprice;
    }

    public void setGerenprice(String gerenprice) {
        this.gerenprice = gerenprice;
    }

    public String getTuanduiprice() {
        return tuanduiprice;
    }

    public void setTuanduiprice(String tuanduiprice) {
        this.tuanduiprice = tuanduiprice;
    }

    /**
     * Returned as the raw String; callers doing arithmetic on this or the other amount fields
     * (shiprice, tuanduiprice, gerenprice) must parse it themselves and handle null when it was
     * never set.
     */
    public String getShichangnum() {
        return shichangnum;
    }

    public void setShichangnum(String shichangnum) {
        this.shichangnum = shichangnum;
    }

    public String getShiprice() {
        return shiprice;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public void setShiprice(String shiprice) {
        this.shiprice = shiprice;
    }

    /**
     * Returns the sign-up result code as text or null; the codes on the field are 0, 1, 2 and 4,
     * so a test written as "4".equals(getDianpcheck()) avoids dereferencing null.
     */
    public String getDianpcheck() {
        return dianpcheck;
    }

    public void setDianpcheck(String dianpcheck) {
        this.dianpcheck = dianpcheck;
    }

    public String getDianpname() {
        return dianpname;
    }

    public void setDianpname(String dianpname) {
        this.dianpname = dianpname;
    }

    public String getPingguo() {
        return pingguo;
    }

    public void setPingguo(String pingguo) {
        this.pingguo = pingguo;
    }

    public String getXiaoxin() {
        return xiaoxin;
    }

    public void setXiaoxin(String xiaoxin) {
        this.xiaoxin = xiaoxin;
    }

    public String getHongzao() {
        return hongzao;
    }

    public void setHongzao(String hongzao) {
        this.hongzao = hongzao;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment already targets
     * the field without this.
     */
    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSxlv() {
        return sxlv;
    }

    public void setSxlv(String sxlv) {
        this.sxlv = sxlv;
    }

    public String getKxlv() {
        return kxlv;
    }

    public void setKxlv(String kxlv) {
        this.kxlv = kxlv;
    }

    public String getMiliannum() {
        return miliannum;
    }

    public void setMiliannum(String miliannum) {
        this.miliannum = miliannum;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns the audit code as a String, so compare with "2".equals(...) rather than ==; a value
     * that was never set is null, not "0".
     */
    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex1() {
        return sex1;
    }

    public void setSex1(String sex1) {
        this.sex1 = sex1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlipaycode() {
        return alipaycode;
    }

    public void setAlipaycode(String alipaycode) {
        this.alipaycode = alipaycode;
    }

    public String getWechatcode() {
        return wechatcode;
    }

    public void setWechatcode(String wechatcode) {
        this.wechatcode = wechatcode;
    }

    /**
     * Unlike check, this code is an int, so 0 comes back both for an unbound card and for a bean
     * whose value was never set.
     */
    public int getBankcheck() {
        return bankcheck;
    }

    public void setBankcheck(int bankcheck) {
        this.bankcheck = bankcheck;
    }

    /**
     * Kept apart from bankno; this class never derives one from the other, so setting a new card
     * number through setBankno leaves the hidden form unchanged.
     */
    public String getBanknohidden() {
        return banknohidden;
    }

    public void setBanknohidden(String banknohidden) {
        this.banknohidden = banknohidden;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankmobile() {
        return bankmobile;
    }

    public void setBankmobile(String bankmobile) {
        this.bankmobile = bankmobile;
    }

    public String getBankzname() {
        return bankzname;
    }

    public void setBankzname(String bankzname) {
        this.bankzname = bankzname;
    }

    public int getTongriyuancheck() {
        return tongriyuancheck;
    }

    public void setTongriyuancheck(int tongriyuancheck) {
        this.tongriyuancheck = tongriyuancheck;
    }
}
