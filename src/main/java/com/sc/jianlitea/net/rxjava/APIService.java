/*
 * Declares the Retrofit contract for the app's backend. Each method stands for one POST to a path
 * that Retrofit resolves against its base URL, and Retrofit generates the implementation from
 * these annotations. Most calls send a caller-built RequestBody as the whole request body, while
 * the upload calls build multipart requests from a part map or from explicit parts, and one
 * payment call takes its full URL at call time. Every call returns an RxJava 1 Observable of
 * BaseBean, and the response converter parses the reply into that type argument. Several paths are
 * therefore declared more than once, so one endpoint can be read as different payload shapes. No
 * request is sent until the Observable is subscribed.
 */
package com.sc.jianlitea.net.rxjava;

import com.sc.jianlitea.activity.AddrBean;
import com.sc.jianlitea.activity.HelpBean;
import com.sc.jianlitea.bean.AccountBean;
import com.sc.jianlitea.bean.AliBean;
import com.sc.jianlitea.bean.AllInBean;
import com.sc.jianlitea.bean.CashBean;
import com.sc.jianlitea.bean.CircleBean;
import com.sc.jianlitea.bean.CircleMsgBean;
import com.sc.jianlitea.bean.CommissionBean;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.bean.CouPonBean;
import com.sc.jianlitea.bean.DiamondAllBean;
import com.sc.jianlitea.bean.DynamicBean;
import com.sc.jianlitea.bean.GiveBean;
import com.sc.jianlitea.bean.HotListBean;
import com.sc.jianlitea.bean.InfoBean;
import com.sc.jianlitea.bean.LeaveMsgBean;
import com.sc.jianlitea.bean.LoveStudioBean;
import com.sc.jianlitea.bean.MatchAreaBean;
import com.sc.jianlitea.bean.MatchUserBean;
import com.sc.jianlitea.bean.MessageListBean;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.bean.OrderBean;
import com.sc.jianlitea.bean.ProductCollBean;
import com.sc.jianlitea.bean.RecoardBean;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.bean.SAGAllBean;
import com.sc.jianlitea.bean.SearchBean;
import com.sc.jianlitea.bean.ServiceBean;
import com.sc.jianlitea.bean.ShopCarBean;
import com.sc.jianlitea.bean.SignBean;
import com.sc.jianlitea.bean.StudentMsgBean;
import com.sc.jianlitea.bean.TRBean;
import com.sc.jianlitea.bean.TRYListBean;
import com.sc.jianlitea.bean.TeamBean;
import com.sc.jianlitea.bean.UnionBean;
import com.sc.jianlitea.bean.YCBean;
import com.sc.jianlitea.bean.YjMsgBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.ImgBean;
import com.sc.jianlitea.net.entity.LoginBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.normal.bean.AdBean;
import com.sc.jianlitea.normal.bean.ConfirmAll6Bean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Package-private, so only classes in this package can name it; Retrofit's create() still works on
 * it because it builds a dynamic proxy for the interface.
 */
interface APIService {

    //  首页接口
    @POST("Admin/API/APPindex")
    Observable<BaseBean<List<UnionBean>>> aPPindex(@Body RequestBody params);
    /**
     * Raw BaseBean: no payload type is given, so the converter still checks the status first, but
     * getData() yields no typed bean and callers get only the status, the message and untyped
     * data.
     */
    @POST("Admin/API/GetBaoMing")
    Observable<BaseBean> getBaoMing(@Body RequestBody params);

    //  首页接口
    @POST("Admin/API/APPindex")
    Observable<BaseBean<List<SearchBean>>> aPPindex1(@Body RequestBody params);
    /**
     * Another raw-wrapper call, like getBaoMing, so any data in the reply is left for the caller
     * to interpret.
     */
    @POST("Admin/API/MyYanList")
    Observable<BaseBean> MyYanList(@Body RequestBody params);


    // 登陆
    @POST("Admin/API/GetLogin")
    Observable<BaseBean<LoginBean>> getLogin(@Body RequestBody params);

    // 登陆
    @POST("Admin/API/Login")
    Observable<BaseBean<LoginBean>> login(@Body RequestBody params);

    // 检测微信QQ登陆
    @POST("Admin/API/GetQQWechatopenInfo")
    Observable<BaseBean> getQQWechatopenInfo(@Body RequestBody params);
    // 设置用户头像
    @POST("Admin/API/SetUserImginfo")
    Observable<BaseBean> setUserInfo(@Body RequestBody params);
    // 设置推荐人
    @POST("Mobile/kuaiDi/AddService")
    Observable<BaseBean> AddService(@Body RequestBody params);
    // 服务中心
    @POST("Mobile/KuaiDi/GetServiceCenter ")
    Observable<BaseBean<List<ServiceBean>>> GetServiceCenter(@Body RequestBody params);
    // 设置头像
    @POST("Admin/API/SetUserImg")
    Observable<BaseBean> setImg(@Body RequestBody params);
    // 服务核销
    @POST("Mobile/KuaiDi/Hexiao")
    Observable<BaseBean> Hexiao(@Body RequestBody params);
    // 提货列表
    @POST("Admin/API/GetTiHuoList")
    Observable<BaseBean<List<RedBean>>> GetTiHuoList(@Body RequestBody params);
    // 我的网点订单
    @POST("Mobile/KuaiDi/getOrderInfo")
    Observable<BaseBean<List<OrderBean>>> getOrderInfo1(@Body RequestBody params);
    // 账户明细
    @POST("Admin/API/GetJLList")
    Observable<BaseBean<List<RecoardBean>>> getJLList(@Body RequestBody params);
    // 赠送会员与关注公众号
    @POST("Admin/API/UserMlZR_jl")
    Observable<BaseBean<List<GiveBean>>> UserMlZR_jl(@Body RequestBody params);

    /**
     * When the reply passes the status check, each element of the data array is mapped into a
     * CouPonBean; a JSON object where an array is expected makes Gson throw during conversion.
     */
    @POST("Admin/API/GetYouHuiList")
    Observable<BaseBean<List<CouPonBean>>> GetYouHuiList(@Body RequestBody params);

    /**
     * Typed list of AllInBean: an empty JSON array gives an empty list, while a null data field
     * leaves getData() null, so callers must check before iterating.
     */
    @POST("Admin/API/appindexlist")
    Observable<BaseBean<List<AllInBean>>> appindexlist(@Body RequestBody params);
    /**
     * MatchAreaBean list for Admin/API/GetTypeList; the request body is passed through untouched,
     * so its format is set entirely by the caller.
     */
    @POST("Admin/API/GetTypeList")
    Observable<BaseBean<List<MatchAreaBean>>> GetTypeList(@Body RequestBody params);
    /**
     * Same list pattern, with HotListBean as the element type.
     */
    @POST("Admin/API/appshowlist")
    Observable<BaseBean<List<HotListBean>>> appshowlist(@Body RequestBody params);
    /**
     * Unlike its neighbours, this reads data as a single MatchUserBean object, so the endpoint
     * must answer with a JSON object and not an array.
     */
    @POST("Admin/API/appUserlist")
    Observable<BaseBean<MatchUserBean>> appUserlist(@Body RequestBody params);
    /**
     * First of two methods on Admin/API/appUserInfo: this one reads data as LeaveMsgBean objects
     * and the next reads it as strings. The server receives the same kind of request either way,
     * so choose the variant that matches the JSON it returns for the body sent.
     */
    @POST("Admin/API/appUserInfo")
    Observable<BaseBean<List<LeaveMsgBean>>> appUserInfo1(@Body RequestBody params);
    /**
     * String-list variant: array elements that are JSON objects cannot become strings and make the
     * conversion fail.
     */
    @POST("Admin/API/appUserInfo")
    Observable<BaseBean<List<String>>> appUserInfo(@Body RequestBody params);
    /**
     * Reads appstudentlist as one StudentMsgBean object.
     */
    @POST("Admin/API/appstudentlist")
    Observable<BaseBean<StudentMsgBean>> getStudentMsg(@Body RequestBody params);
    /**
     * Posts to the same appstudentlist path as getStudentMsg but keeps the raw wrapper; only the
     * parsing of the reply differs.
     */
    @POST("Admin/API/appstudentlist")
    Observable<BaseBean> getRecoard(@Body RequestBody params);

    //注册
    @POST("Admin/API/Register")
    Observable<BaseBean<List<RegBean>>> userRegister(@Body RequestBody params);

    //搜索
    @POST("Admin/Code/GetHotName")
    Observable<BaseBean<List<String>>> getHistorylist(@Body RequestBody params);

    //获取验证码
    @POST("Admin/API/getVerifyCode")
    Observable<BaseBean> sendcode(@Body RequestBody params);
    //找回
    @POST("Admin/API/FindPwd")
    Observable<BaseBean<List<RegBean>>> find(@Body RequestBody params);
    //显示电话
    @POST("Home/Keep/telephone11")
    Observable<BaseBean> telephone1(@Body RequestBody params);

    //首页数据
    @POST("Admin/API/getShowShopList")
    Observable<BaseBean<List<RedBean>>> getShowShopList(@Body RequestBody params);




    //竞价列表
    @POST("Admin/API/APPredShop")
    Observable<BaseBean<List<RedBean>>> APPredShop(@Body RequestBody params);

    //红包房
    @POST("Admin/API/APPredShop1")
    Observable<BaseBean<List<RedBean>>> njself(@Body RequestBody params);

    //搜索竞价列表
    @POST("Admin/API/APPredShop")
    Observable<BaseBean<List<SearchBean>>> APPredShop1(@Body RequestBody params);

    //搜索送货列表
    @POST("Admin/API/APPredShop1")
    Observable<BaseBean<List<SearchBean>>> njself1(@Body RequestBody params);


    //提货
    @POST("Admin/API/TiHuoInfo")
    Observable<BaseBean> TiHuoInfo(@Body RequestBody params);

    //获取购物车数据
    @POST("Admin/API/GetCartList")
    Observable<BaseBean<List<ShopCarBean>>> getCartList(@Body RequestBody params);

    //我的云藏
    @POST("Admin/API/MyYunCang")
    Observable<BaseBean<List<RedBean>>> MyYunCang(@Body RequestBody params);
    //我的云藏信息
    @POST("Admin/API/MyYunCang")
    Observable<BaseBean<YCBean>> ycMsg(@Body RequestBody params);
    //我的业绩
    @POST("Admin/API/GetYejiInfo")
    Observable<BaseBean<YjMsgBean>> GetYeJiList(@Body RequestBody params);

    // 获取km资讯列表
    @POST("Admin/API/APPZXShop")
    Observable<BaseBean<List<DynamicBean>>> APPZXShop(@Body RequestBody params);
    //退货
    @POST("Admin/code/SetCreditStatus")
    Observable<BaseBean<RegBean>> SetCreditStatus(@Body RequestBody params);
    /**
     * Same endpoint as SetCreditStatus, but without the RegBean payload type, for callers that
     * only need the status and the message.
     */
    @POST("Admin/code/SetCreditStatus")
    Observable<BaseBean> SetCreditStatus1(@Body RequestBody params);
    // 任务送让名单
    @POST("Mobile/Glele/User_Service")
    Observable<BaseBean> User_Service(@Body RequestBody params);


    // 更新圈子坐标
    @POST("Admin/API/setlocationinfo")
    Observable<BaseBean> setlocationinfo(@Body RequestBody params);

    //获取分成比例
    @POST("Admin/Loginpay/GetFenQiInfo")
    Observable<BaseBean> GetFenQiInfo(@Body RequestBody params);

    // 获取米链物料
    @POST("Mobile/Glele/GetMiLian")
    Observable<BaseBean> GetMiLian(@Body RequestBody params);

    //老用户新密码
    @POST("Admin/API/CheckOldMobile")
    Observable<BaseBean> CheckOldMobile(@Body RequestBody params);

    /**
     * admin/code/TongRiYuanList is declared three times here: as a TRYListBean list, as a raw
     * wrapper and as a single TRBean. The request is the same in each case; the method chosen only
     * decides how data is parsed.
     */
    @POST("admin/code/TongRiYuanList")
    Observable<BaseBean<List<TRYListBean>>> TongRiYuanList(@Body RequestBody params);
    /**
     * Raw-wrapper form of TongRiYuanList.
     */
    @POST("admin/code/TongRiYuanList")
    Observable<BaseBean> TongRiYuan(@Body RequestBody params);

    // 通日元信息
    @POST("admin/code/TongRiYuanList")
    Observable<BaseBean<TRBean>> TongRiYuaninfo(@Body RequestBody params);


    //获取用户信息
    @POST("Admin/API/GetUserInfo")
    Observable<BaseBean<InfoBean>> getInfo(@Body RequestBody params);
    //设置微信和公众号信息
    @POST("Admin/API/SetUserInfo")
    Observable<BaseBean> getUserInfo(@Body RequestBody params);

    /**
     * Takes no arguments, yet Retrofit still issues a POST and sends an empty body.
     */
    @POST("Admin/API/appGetInfo")
    Observable<BaseBean> appGetInfo();

    //删除用户
    @POST("Admin/API/isdel")
    Observable<BaseBean> DelUser(@Body RequestBody params);


    //程序更新
    @POST("admin/Alipaylogin/infoStr")
    Observable<BaseBean> infoStr();

    /**
     * Raw wrapper, so callers get only the status, the message and untyped data.
     */
    @POST("Admin/Code/checksvn")
    Observable<BaseBean> checksvn(@Body RequestBody params);

    //    线上审核
    @POST("Admin/Loginpay/jdios_pay")
    Observable<BaseBean<WeiXinBean>> alipayWechatsh(@Body RequestBody params);

    //添加收货地址
    @POST("Admin/API/AddAddr")
    Observable<BaseBean<List<AddrBean>>> addAddr(@Body RequestBody params);

    //获取默认地址信息
    @POST("Admin/API/AddAddr")
    Observable<BaseBean<AddrBean>> getAddr(@Body RequestBody params);

    //获取二维码
    @POST("Admin/API/GetUserErCode")
    Observable<BaseBean> getUserErCode(@Body RequestBody params);

    //今日充值余额
    @POST("Admin/API/getYuEPay")
    Observable<BaseBean<CashBean>> getYuEPay(@Body RequestBody params);

    //今日钻石
    @POST("Admin/API/getZuanList")
    Observable<BaseBean<DiamondAllBean>> getZuanList(@Body RequestBody params);

    /**
     * Another raw-wrapper POST whose body format is set by the caller.
     */
    @POST("Admin/API/Creditinfo")
    Observable<BaseBean> creditinfo(@Body RequestBody params);

    //店铺名修改
    @POST("Admin/Code/updateName")
    Observable<BaseBean> shopName(@Body RequestBody params);
    //店铺收藏列表
    @POST("Admin/API/GetMapList")
    Observable<BaseBean<List<ProductCollBean>>> getProductCollList(@Body RequestBody params);
    //店铺收藏列表删除
    @POST("Admin/API/GetMapList")
    Observable<BaseBean> shopColl(@Body RequestBody params);

    //圈子收藏列表
    @POST("Admin/API/GetMapList")
    Observable<BaseBean<List<CircleBean>>> getUnionCollList(@Body RequestBody params);

    //公益报单页面数据接口
    @POST("Admin/Code/CheckYun")
    Observable<BaseBean> CheckYun(@Body RequestBody params);


    //   电子合约

    //检测电子证书信息
    @POST("Admin/Code/CheckTiInfo")
    Observable<BaseBean> CheckTiInfo(@Body RequestBody params);
    //兑换电子证书
    @POST("Admin/Code/getOrderInfo")
    Observable<BaseBean<OrderAllBean>> order_detail(@Body RequestBody params);
    //电子证书示例照片接口
    @POST("Admin/API/Loginauth")
    Observable<BaseBean<LoginBean>> Loginauth(@Body RequestBody params);
    ///user/updateBankInfo 更新银行信息
    @POST("Admin/API/updateBankInfo")
    Observable<BaseBean> updateBankInfo(@Body RequestBody params);
    /////user/alipayList 获取支付宝信息接口
    @POST("Admin/API/alipayList")
    Observable<BaseBean<List<AccountBean>>> alipayList(@Body RequestBody params);
    ///user/currentOrder 获取当前订单
    @POST("Admin/Code/GetOrderInfo")
    Observable<BaseBean<List<OrderAllBean>>> j_getOrderInfo(@Body RequestBody params);

    // 上传图片
    @Multipart
    @POST("Admin/API/ReturnImgUrl")
    Observable<BaseBean<List<String>>> uploadFile(@PartMap Map<String, RequestBody> params);

    // 上传图片
    @Multipart
    @POST("Admin/API/ReturnImgUrl")
    Observable<BaseBean<ImgBean>> uploadFile1(@PartMap Map<String, RequestBody> params);

    // 上传图片
    @Multipart
    @POST("API/Code/ReturnImgUrl")
    Observable<BaseBean<List<String>>> uploadFileTou(@PartMap Map<String, RequestBody> params);

    //订单
    @POST("Admin/API/getOrderInfo")
    Observable<BaseBean<List<OrderBean>>> getOrderInfo(@Body RequestBody params);
    //微信支付宝信用卡付款
    @POST("Mobile/Login1/WechatPay")
    Observable<BaseBean<WeiXinBean>> weixinPay(@Body RequestBody params);
    //微信支付宝支付
    @POST("Mobile/Login1/ios_pay")
    Observable<BaseBean> pay(@Body RequestBody params);
    //微信支付宝信用卡付款
    @POST("Mobile/Login2/WechatPay")
    Observable<BaseBean<WeiXinBean>> weixinPay1(@Body RequestBody params);
    //微信支付宝支付
    @POST
    Observable<BaseBean> aliPay(@Url String url, @Body RequestBody body);
    //微信支付宝支付
    @POST("Mobile/Login2/ios_pay")
    Observable<BaseBean> pay1(@Body RequestBody params);
    //分期付款接口
    @POST("Admin/Loginpay/payfenqi")
    Observable<BaseBean> payfenqi(@Body RequestBody params);


    //体现接口priceTx
    @POST("Admin/API/PriceTx")
    Observable<BaseBean> priceTx(@Body RequestBody params);

    //客户服务页面，提交图片，视频，文字接口
    @Multipart
    @POST("Admin/API/ReturnImgUrl")
    Observable<BaseBean<List<String>>> uploadVideo(@Part MultipartBody.Part file, @Part("type") RequestBody requestBodyType);


    // 获取签到
    @POST("Admin/API/getQianDao")
    Observable<BaseBean<List<SignBean>>>getQianDao(@Body RequestBody params);
    // 提现宝单信息
    @POST("Admin/API/bayInfo")
    Observable<BaseBean<ConfirmAllBean>>bayInfo(@Body RequestBody params);

    // 宝单信息获取
    @POST("Admin/API/bayInfo11")
    Observable<BaseBean<ConfirmAllBean>>bayInfo1(@Body RequestBody params);

    /**
     * Reads data as ConfirmAll6Bean from the normal.bean package, which is a different type from
     * the ConfirmAllBean used by bayInfo and bayInfo1.
     */
    @POST("Admin/API/BayInfobaks")
    Observable<BaseBean<ConfirmAll6Bean>>BayInfobaks(@Body RequestBody params);

    //     看圈提交信息接口
    @POST("admin/code/messageinfo")
    Observable<BaseBean<CircleMsgBean>>messageinfo(@Body RequestBody params);

//    获取信息列表get
    @POST("admin/code/messageinfo")
    Observable<BaseBean<List<CircleBean>>>messageinfoList(@Body RequestBody params);
    //获取消息
    @POST("admin/code/messageinfo")
    Observable<BaseBean<List<MessageListBean>>>messageList(@Body RequestBody params);

    /**
     * Returns a RegBean list, the same payload type as userRegister and find.
     */
    @POST("Admin/API/SavePwd")
    Observable<BaseBean<List<RegBean>>>SavePwd(@Body RequestBody params);

    /**
     * Payment call under Admin/Loginpay; similarly named ios_pay routes also exist under
     * Mobile/Login1 and Mobile/Login2, and each is a separate path.
     */
    @POST("Admin/Loginpay/ios_pay")
    Observable<BaseBean>ios_pay(@Body RequestBody params);

    /**
     * The path starts with Login/ rather than Admin/ or Mobile/, and because it has no leading
     * slash it is appended to the base URL's own path.
     */
    @POST("Login/ios_payall")
    Observable<BaseBean>ios_payall(@Body RequestBody params);

    /**
     * Raw wrapper, like ios_pay.
     */
    @POST("Admin/Loginpay/ios_paypingguo")
    Observable<BaseBean>ios_paypingguo(@Body RequestBody params);

    /**
     * Reads data as one WeiXinBean object, the same payload type as the other WechatPay variants.
     */
    @POST("Admin/Loginpay/WechatPayPingGuo")
    Observable<BaseBean<WeiXinBean>>WechatPayPingGuo(@Body RequestBody params);

    /**
     * Admin/Loginpay counterpart of weixinPay and weixinPay1, which post to Mobile/Login1 and
     * Mobile/Login2.
     */
    @POST("Admin/Loginpay/WechatPay")
    Observable<BaseBean<WeiXinBean>>WechatPay(@Body RequestBody params);

    /**
     * Like ios_payall, this sits under Login/ relative to the base URL, and it returns a
     * WeiXinBean.
     */
    @POST("Login/WechatPayall")
    Observable<BaseBean<WeiXinBean>>wechatPayall(@Body RequestBody params);

    /**
     * The path is written in lower case (admin/api), unlike the Admin/API used elsewhere; Retrofit
     * sends it exactly as written, so whether it matches depends on how the server treats case.
     */
    @POST("admin/api/helpList")
    Observable<BaseBean<List<HelpBean>>>helpList(@Body RequestBody params);

    // 支付宝信息读取
    @POST("Admin/Alipaylogin/userInfo")
    Observable<BaseBean<AliBean>>userInfo(@Body RequestBody params);

    // 获取乐友会
    @POST("Admin/API/rteamList")
    Observable<BaseBean<List<TeamBean>>> rteamList(@Body RequestBody params);

//    乐友会轮播图
    @POST("Admin/code/GetBannerList")
    Observable<BaseBean<List<AdBean>>> GetBannerList();

    // 获取公益列表
    @POST("Admin/code/GetOpenList")
    Observable<BaseBean<List<LoveStudioBean>>> GetOpenList(@Body RequestBody params);

    // 获取业绩明细
    @POST("Mobile/KuaiDi/HeXiaoLu")
    Observable<BaseBean<List<CommissionBean>>> HeXiaoLu(@Body RequestBody params);

    // 获取积分
    @POST("Mobile/kuaiDi/CheckALL")
    Observable<BaseBean> CheckALL(@Body RequestBody params);

    // 报名列表
    @POST("Admin/API/GetCheckDaili")
    Observable<BaseBean> GetCheckDaili(@Body RequestBody params);

    //查看套餐内容
    @POST("Admin/Code/MySAGList")
    Observable<BaseBean> MySAGList(@Body RequestBody params);
    //查看练习生套餐
    @POST("Admin/Code/MyCD4List")
    Observable<BaseBean<List<SAGAllBean>>> MyCD4List(@Body RequestBody params);
    //查看导师套餐
    @POST("Admin/Code/MyCD8List")
    Observable<BaseBean<List<SAGAllBean>>> MyCD8List(@Body RequestBody params);
    //练习生套餐支付接口
    @POST("Home/Seckill/seckill11")
    Observable<BaseBean> Seckillckill1(@Body RequestBody params);

}
