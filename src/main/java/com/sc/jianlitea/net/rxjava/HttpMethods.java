/*
 * Builds one Retrofit client over OkHttp and exposes each server endpoint as a method that takes a
 * Subscriber and, mostly, a request body, which it passes straight to the matching APIService
 * call. Every method goes through toSubscribe, so all requests share the same thread rules,
 * timeouts and base URL. Nothing is returned: results arrive through onNext, and HTTP errors,
 * timeouts and parse errors through onError, of the caller's subscriber. The instance is created
 * on the first getInstance and lives for the rest of the process.
 */
package com.sc.jianlitea.net.rxjava;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The one Retrofit client of the app. Each method subscribes the caller's subscriber to an
 * APIService call: the request runs on the io scheduler and the answer arrives on the main thread.
 * Subscribers are raw, since callers pass several generic forms; Gson parses data with the type
 * that APIService declares.
 */
public class HttpMethods {

    /** The system property jianlitea.base_url points the app at another server. */
    public static final String BASE_URL = System.getProperty("jianlitea.base_url", "http://shop.example/index.php/");

    /**
     * In seconds, applied to both connecting and reading; a slower server ends the call with a
     * timeout error in onError. The write timeout is not set, so it keeps OkHttp's default.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Set once in the constructor and never reassigned, so every wrapper uses the same proxy.
     */
    private APIService apiService;

    private HttpMethods() {
        // One client for the process, so every call shares its connection pool and threads.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL that does not end in a slash, so a jianlitea.base_url
        // override must keep the trailing slash or building this singleton throws. The custom Gson
        // factory is the only converter and returns a converter for any type, so it parses every
        // response.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        // Retrofit builds the proxy from APIService's annotations; by default it checks each
        // declaration when that method is first called, not here.
        apiService = retrofit.create(APIService.class);
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first touched, which only
     * getInstance does, and the JVM runs that initialisation once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * Every caller gets the same instance; the constructor is private, so this is the only way to
     * get one.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Raw types let one helper take every pairing of Observable and Subscriber. The compiler
     * therefore cannot check that the subscriber expects the type the APIService method emits, and
     * a mismatch only shows at runtime.
     */
    private void toSubscribe(Observable o, Subscriber s) {
        // subscribeOn moves the blocking HTTP call off the caller's thread, and unsubscribeOn
        // keeps cancellation, which cancels the OkHttp call, off the main thread. observeOn then
        // delivers every callback on the main thread, so subscribers may touch views. The
        // Subscription that subscribe returns is dropped, so the only way to cancel is
        // subscriber.unsubscribe().
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    // Admin/API/AddAddr
    public void addAddr(Subscriber subscriber, RequestBody params) {
        // Every wrapper has this shape: it builds the Observable from APIService and hands it to
        // toSubscribe, adding no parameters, checks or error handling of its own.
        toSubscribe(apiService.addAddr(params), subscriber);
    }

    // Mobile/kuaiDi/AddService
    public void AddService(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.AddService(params), subscriber);
    }

    // Admin/API/alipayList
    public void alipayList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.alipayList(params), subscriber);
    }

    // Admin/Loginpay/jdios_pay
    public void alipayWechatsh(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.alipayWechatsh(params), subscriber);
    }

    // Admin/API/appGetInfo
    public void appGetInfo(Subscriber subscriber) {
        // The APIService method takes no arguments, so no request body is passed.
        toSubscribe(apiService.appGetInfo(), subscriber);
    }

    // Admin/API/APPindex
    public void aPPindex(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.aPPindex(params), subscriber);
    }

    // Admin/API/APPindex
    public void aPPindex1(Subscriber subscriber, RequestBody params) {
        // Same endpoint comment as aPPindex but a separate APIService method, so the two can
        // differ in how they are declared there, such as the type Gson parses into.
        toSubscribe(apiService.aPPindex1(params), subscriber);
    }

    // Admin/API/appindexlist
    public void appindexlist(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.appindexlist(params), subscriber);
    }

    // Admin/API/APPredShop
    public void APPredShop(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.APPredShop(params), subscriber);
    }

    // Admin/API/APPredShop
    public void APPredShop1(Subscriber subscriber, RequestBody params) {
        // Calls APIService.APPredShop1; the njself wrappers carry the endpoint comment APPredShop1
        // but call njself and njself1.
        toSubscribe(apiService.APPredShop1(params), subscriber);
    }

    // Admin/API/appshowlist
    public void appshowlist(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.appshowlist(params), subscriber);
    }

    // Admin/API/appUserInfo
    public void appUserInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.appUserInfo(params), subscriber);
    }

    // Admin/API/appUserInfo
    public void appUserInfo1(Subscriber subscriber, RequestBody params) {
        // Second wrapper beside appUserInfo; only the APIService method it calls differs.
        toSubscribe(apiService.appUserInfo1(params), subscriber);
    }

    // Admin/API/appUserlist
    public void appUserlist(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.appUserlist(params), subscriber);
    }

    // Admin/API/APPZXShop
    public void APPZXShop(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.APPZXShop(params), subscriber);
    }

    // Admin/API/bayInfo
    public void bayInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.bayInfo(params), subscriber);
    }

    // Admin/API/BayInfobaks
    public void BayInfobaks(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.BayInfobaks(params), subscriber);
    }

    // Mobile/kuaiDi/CheckALL
    public void CheckALL(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.CheckALL(params), subscriber);
    }

    // Admin/API/CheckOldMobile
    public void CheckOldMobile(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.CheckOldMobile(params), subscriber);
    }

    // Admin/Code/CheckTiInfo
    public void CheckTiInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.CheckTiInfo(params), subscriber);
    }

    // Admin/Code/CheckYun
    public void CheckYun(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.CheckYun(params), subscriber);
    }

    // Admin/API/Creditinfo
    public void creditinfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.creditinfo(params), subscriber);
    }

    // Admin/API/FindPwd
    public void find(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.find(params), subscriber);
    }

    // Admin/API/AddAddr
    public void getAddr(Subscriber subscriber, RequestBody params) {
        // Shares the AddAddr endpoint comment with addAddr but goes through APIService.getAddr, so
        // any difference from addAddr comes from that method and the body passed in.
        toSubscribe(apiService.getAddr(params), subscriber);
    }

    // Admin/code/GetBannerList
    public void GetBannerList(Subscriber subscriber) {
        // Like appGetInfo, no body is sent.
        toSubscribe(apiService.GetBannerList(), subscriber);
    }

    // Admin/API/GetBaoMing
    public void getBaoMing(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getBaoMing(params), subscriber);
    }

    // Admin/API/GetCartList
    public void getCartList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getCartList(params), subscriber);
    }

    // Admin/API/GetCheckDaili
    public void GetCheckDaili(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetCheckDaili(params), subscriber);
    }

    // Admin/Loginpay/GetFenQiInfo
    public void GetFenQiInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetFenQiInfo(params), subscriber);
    }

    // Admin/Code/GetHotName
    public void getHistorylist(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getHistorylist(params), subscriber);
    }

    // Admin/API/GetUserInfo
    public void getInfo(Subscriber subscriber, RequestBody params) {
        // The endpoint comment is GetUserInfo; the path itself lives in APIService.getInfo.
        toSubscribe(apiService.getInfo(params), subscriber);
    }

    // Admin/API/GetJLList
    public void getJLList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getJLList(params), subscriber);
    }

    // Admin/API/GetLogin
    public void getLogin(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getLogin(params), subscriber);
    }

    // Mobile/Glele/GetMiLian
    public void GetMiLian(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetMiLian(params), subscriber);
    }

    // Admin/API/getOrderInfo (EvaluateActivity sends its reviews here)
    public void getOrderInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getOrderInfo(params), subscriber);
    }

    // Mobile/KuaiDi/getOrderInfo
    public void getOrderInfo1(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getOrderInfo1(params), subscriber);
    }

    // Admin/API/GetMapList
    public void getProductCollList(Subscriber subscriber, RequestBody params) {
        // One of three wrappers, with getUnionCollList and shopColl, that share the GetMapList
        // endpoint comment; each calls its own APIService method.
        toSubscribe(apiService.getProductCollList(params), subscriber);
    }

    // Admin/API/GetQQWechatopenInfo
    public void getQQWechatopenInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getQQWechatopenInfo(params), subscriber);
    }

    // Admin/API/getQianDao
    public void getQianDao(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getQianDao(params), subscriber);
    }

    // Admin/API/appstudentlist
    public void getRecoard(Subscriber subscriber, RequestBody params) {
        // getRecoard and getStudentMsg share the appstudentlist comment but call separate
        // APIService methods.
        toSubscribe(apiService.getRecoard(params), subscriber);
    }

    // Mobile/KuaiDi/GetServiceCenter 
    public void GetServiceCenter(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetServiceCenter(params), subscriber);
    }

    // Admin/API/getShowShopList
    public void getShowShopList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getShowShopList(params), subscriber);
    }

    // Admin/API/appstudentlist
    public void getStudentMsg(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getStudentMsg(params), subscriber);
    }

    // Admin/API/GetTiHuoList
    public void GetTiHuoList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetTiHuoList(params), subscriber);
    }

    // Admin/API/GetTypeList
    public void GetTypeList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetTypeList(params), subscriber);
    }

    // Admin/API/GetMapList
    public void getUnionCollList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getUnionCollList(params), subscriber);
    }

    // Admin/API/GetUserErCode
    public void getUserErCode(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.getUserErCode(params), subscriber);
    }

    // Admin/API/SetUserInfo
    public void getUserInfo(Subscriber subscriber, RequestBody params) {
        // The endpoint comment is SetUserInfo; the path itself lives in APIService.getUserInfo.
        toSubscribe(apiService.getUserInfo(params), subscriber);
    }

    // Admin/API/GetYejiInfo
    public void GetYeJiList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetYeJiList(params), subscriber);
    }

    // Admin/API/GetYouHuiList
    public void GetYouHuiList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.GetYouHuiList(params), subscriber);
    }

    // admin/api/helpList
    public void helpList(Subscriber subscriber, RequestBody params) {
        // The path case that reaches the server is whatever APIService.helpList declares.
        toSubscribe(apiService.helpList(params), subscriber);
    }

    // Mobile/KuaiDi/Hexiao
    public void Hexiao(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.Hexiao(params), subscriber);
    }

    // Mobile/KuaiDi/HeXiaoLu
    public void HeXiaoLu(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.HeXiaoLu(params), subscriber);
    }

    // Admin/Loginpay/ios_pay
    public void ios_pay(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.ios_pay(params), subscriber);
    }

    // Admin/Loginpay/ios_paypingguo
    public void ios_paypingguo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.ios_paypingguo(params), subscriber);
    }

    // Admin/Code/GetOrderInfo
    public void j_getOrderInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.j_getOrderInfo(params), subscriber);
    }

    // Admin/API/Login
    public void login(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.login(params), subscriber);
    }

    // Admin/API/Loginauth
    public void Loginauth(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.Loginauth(params), subscriber);
    }

    // admin/code/messageinfo
    public void messageinfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.messageinfo(params), subscriber);
    }

    // admin/code/messageinfo
    public void messageinfoList(Subscriber subscriber, RequestBody params) {
        // messageinfo, messageinfoList and messageList carry the same endpoint comment. Each goes
        // through its own APIService method, so one can change without touching the others.
        toSubscribe(apiService.messageinfoList(params), subscriber);
    }

    // admin/code/messageinfo
    public void messageList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.messageList(params), subscriber);
    }

    // Admin/Code/MyCD4List
    public void MyCD4List(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.MyCD4List(params), subscriber);
    }

    // Admin/Code/MyCD8List
    public void MyCD8List(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.MyCD8List(params), subscriber);
    }

    // Admin/Code/MySAGList
    public void MySAGList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.MySAGList(params), subscriber);
    }

    // Admin/API/MyYanList
    public void MyYanList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.MyYanList(params), subscriber);
    }

    // Admin/API/MyYunCang
    public void MyYunCang(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.MyYunCang(params), subscriber);
    }

    // Admin/API/APPredShop1
    public void njself(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.njself(params), subscriber);
    }

    // Admin/API/APPredShop1
    public void njself1(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.njself1(params), subscriber);
    }

    // Admin/Code/getOrderInfo
    public void order_detail(Subscriber subscriber, RequestBody params) {
        // order_detail and j_getOrderInfo carry endpoint comments that differ only in the case of
        // getOrderInfo; each is its own APIService method.
        toSubscribe(apiService.order_detail(params), subscriber);
    }

    // Mobile/Login1/ios_pay
    public void pay(Subscriber subscriber, RequestBody params) {
        // pay and pay1, like weixinPay and weixinPay1, differ in the Login1 and Login2 segments of
        // their comments; the caller picks the variant.
        toSubscribe(apiService.pay(params), subscriber);
    }

    // Mobile/Login2/ios_pay
    public void pay1(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.pay1(params), subscriber);
    }

    // Admin/Loginpay/payfenqi
    public void payfenqi(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.payfenqi(params), subscriber);
    }

    // Admin/API/Register
    public void register(Subscriber subscriber, RequestBody params) {
        // The wrapper name differs from the APIService name: register calls userRegister.
        toSubscribe(apiService.userRegister(params), subscriber);
    }

    // Admin/API/rteamList
    public void rteamList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.rteamList(params), subscriber);
    }

    // Admin/API/SavePwd
    public void SavePwd(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.SavePwd(params), subscriber);
    }

    // Admin/API/getVerifyCode
    public void sendCode(Subscriber subscriber, RequestBody params) {
        // Calls APIService.sendcode, with a lower-case c.
        toSubscribe(apiService.sendcode(params), subscriber);
    }

    // Admin/code/SetCreditStatus
    public void SetCreditStatus(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.SetCreditStatus(params), subscriber);
    }

    // Admin/API/setlocationinfo
    public void setlocationinfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.setlocationinfo(params), subscriber);
    }

    // Admin/Code/updateName
    public void setShopName(Subscriber subscriber, RequestBody params) {
        // Calls APIService.shopName.
        toSubscribe(apiService.shopName(params), subscriber);
    }

    // Admin/API/GetMapList
    public void shopColl(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.shopColl(params), subscriber);
    }

    // Admin/API/TiHuoInfo
    public void TiHuoInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.TiHuoInfo(params), subscriber);
    }

    // admin/code/TongRiYuanList
    public void TongRiYuan(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.TongRiYuan(params), subscriber);
    }

    // admin/code/TongRiYuanList
    public void TongRiYuaninfo(Subscriber subscriber, RequestBody params) {
        // TongRiYuan, TongRiYuaninfo and TongRiYuanList share the TongRiYuanList comment, and each
        // maps to its own APIService method.
        toSubscribe(apiService.TongRiYuaninfo(params), subscriber);
    }

    // admin/code/TongRiYuanList
    public void TongRiYuanList(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.TongRiYuanList(params), subscriber);
    }

    // Admin/API/updateBankInfo
    public void updateBankInfo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.updateBankInfo(params), subscriber);
    }

    // Admin/API/ReturnImgUrl
    public void uploadFile(Subscriber subscriber, Map<String, RequestBody> params) {
        // Takes a map of RequestBody values instead of a single body. The map reaches
        // APIService.uploadFile unchanged, so the caller builds every entry.
        toSubscribe(apiService.uploadFile(params), subscriber);
    }

    // API/Code/ReturnImgUrl
    public void uploadFileTou(Subscriber subscriber, Map<String, RequestBody> params) {
        // Same map shape as uploadFile; its endpoint comment starts with API/Code rather than
        // Admin/API.
        toSubscribe(apiService.uploadFileTou(params), subscriber);
    }

    // Mobile/Glele/User_Service
    public void User_Service(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.User_Service(params), subscriber);
    }

    // Admin/API/UserMlZR_jl
    public void UserMlZR_jl(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.UserMlZR_jl(params), subscriber);
    }

    // Admin/Loginpay/WechatPay
    public void WechatPay(Subscriber subscriber, RequestBody params) {
        // Gson builds whatever data type APIService.WechatPay declares; this wrapper converts
        // nothing.
        toSubscribe(apiService.WechatPay(params), subscriber);
    }

    // Admin/Loginpay/WechatPayPingGuo
    public void WechatPayPingGuo(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.WechatPayPingGuo(params), subscriber);
    }

    // Mobile/Login1/WechatPay
    public void weixinPay(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.weixinPay(params), subscriber);
    }

    // Mobile/Login2/WechatPay
    public void weixinPay1(Subscriber subscriber, RequestBody params) {
        toSubscribe(apiService.weixinPay1(params), subscriber);
    }

    // Admin/API/MyYunCang
    public void ycMsg(Subscriber subscriber, RequestBody params) {
        // Shares the MyYunCang endpoint comment with MyYunCang but goes through its own APIService
        // method.
        toSubscribe(apiService.ycMsg(params), subscriber);
    }
}
