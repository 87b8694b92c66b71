/*
 * Holds the constants that the app's requests, intents and preferences share: endpoint URLs, the
 * mutable apiUrl fields, parameter and extra keys, preference file and entry names, avatar path
 * parts and SDK identifiers. The URL constants depend on a system property, so they are not
 * compile-time constants: each gets its value only when this class runs its static initialiser.
 * The plain string keys are compile-time constants, and javac copies them into each class that
 * uses them.
 */
package com.meldalio.customer.app;

/**
 * Server addresses, preference/intent/parameter keys and SDK ids. Every URL is built from one
 * server root, the "api.host" setting (ending in "/"), read once when this class loads.
 */
public class ApiConfig {

    /**
     * System.getProperty is read only during static initialisation, so setting "api.host" after
     * this class has loaded changes nothing here; when the property is absent, the literal default
     * is used. The value must end in "/", since every path below is appended with no separator of
     * its own.
     */
    private static final String apiHost = System.getProperty("api.host", "http://api.carcare.example/");

    // 服务器地址
    public static final String baseUrl = apiHost;
    /**
     * baseUrl and websiteHost are the bare root with no path, so baseUrl + "user/info" gives the
     * same string as infoUrl.
     */
    public static final String websiteHost = apiHost;

    // 用户
    public static final String sendVcodeUrl = apiHost + "user/sendVcode";
    /**
     * For a root R/ this is R/user/simpleLogin. Each endpoint is one plain concatenation, so
     * moving every endpoint means changing the property, not these lines.
     */
    public static final String simpleLoginUrl = apiHost + "user/simpleLogin";
    public static final String uploadDeviceTokenUrl = apiHost + "user/deviceToken";
    public static final String infoUrl = apiHost + "user/info";
    public static final String setInfoUrl = apiHost + "user/setInfo";
    public static final String newInfoUrl = apiHost + "user/newInfo";
    public static final String scoreUrl = apiHost + "user/score";

    // 首页
    public static final String homepageNewUrl = apiHost + "index/homepage?";
    /**
     * homepageNewUrl just above ends in "?", so a query such as city=1 is appended straight after
     * it. The other endpoints here end with no separator.
     */
    public static final String limitLineUrl = apiHost + "index/limitLine";
    public static final String getLocationUrl = apiHost + "system/location";
    public static final String serviceAreaUrl = apiHost + "system/serviceArea";

    // 下单
    public static final String servicePriceUrl = apiHost + "order/servicePrice";
    public static final String appTimeNewsUrl = apiHost + "order/appTime";
    /**
     * Ends in "/" and is no endpoint on its own: something is appended to it to form a path under
     * personnel/. favoritePersonnelUrl is the one complete path there.
     */
    public static final String userV2Url = apiHost + "personnel/";
    public static final String favoritePersonnelUrl = apiHost + "personnel/favorite";
    public static final String addOrderUrl = apiHost + "order/add";

    // 订单
    public static final String orderListUrl = apiHost + "order/list";
    public static final String orderDetailsUrl = apiHost + "order/details";
    public static final String orderDetailsV11Url = apiHost + "order/detailsV11";
    /**
     * Sits under user/ while its neighbours use order/. The grouping comments are labels only; the
     * path string is what reaches the server.
     */
    public static final String cancelOrderUrl = apiHost + "user/cancelorder";
    public static final String delOrderUrl = apiHost + "order/delete";
    public static final String orderCompletedUrl = apiHost + "order/completed";
    public static final String orderLocationUrl = apiHost + "order/location";
    public static final String assessPersonnelUrl = apiHost + "order/assessPersonnel";
    public static final String orderCommentUrl = apiHost + "order/comment";
    public static final String shareUrl = apiHost + "share/order";
    public static final String shareTextUrl = apiHost + "share/text";
    public static final String shareGetUrl = apiHost + "share/get";

    // 车辆
    public static final String carBrandUrl = apiHost + "car/brand";
    public static final String carTypeUrl = apiHost + "car/type";
    public static final String carYearUrl = apiHost + "car/year";
    public static final String carColorUrl = apiHost + "car/color";
    public static final String myCarUrl = apiHost + "car/list";
    public static final String addMyCarUrl = apiHost + "car/add";
    public static final String modifyMyCarUrl = apiHost + "car/modify";
    public static final String delMyCarUrl = apiHost + "car/delete";

    // 常用地址
    public static final String addressUrl = apiHost + "address/list";
    public static final String addAddressUrl = apiHost + "address/add";
    public static final String modifyAddressUrl = apiHost + "address/modify";
    public static final String delAddressUrl = apiHost + "address/delete";

    // 优惠劵
    public static final String couponListUrl = apiHost + "coupon/list";
    public static final String couponListNewUrl = apiHost + "coupon/listNew";
    public static final String addCouponUrl = apiHost + "coupon/add";
    public static final String checkCanUseCouponUrl = apiHost + "coupon/canUse";
    public static final String useCouponUrl = apiHost + "coupon/use";
    public static final String useCouponProUrl = apiHost + "coupon/usePro";
    public static final String cancelUseCouponUrl = apiHost + "coupon/cancelUse";
    public static final String cancelUseCouponProUrl = apiHost + "coupon/cancelUsePro";

    // 支付
    public static final String payUrl = apiHost + "pay/page";
    public static final String payIndexUrl = apiHost + "pay/index";
    public static final String payBeforeUrl = apiHost + "pay/before";
    public static final String payInfoUrl = apiHost + "pay/info";
    public static final String payInfoV11Url = apiHost + "pay/infoV11";
    public static final String wechatPayUrl = apiHost + "pay/wechat";
    public static final String cardWechatPayUrl = apiHost + "pay/cardWechat";
    public static final String illegalWechatPayUrl = apiHost + "pay/illegalWechat";
    public static final String youlePayUrl = apiHost + "pay/youle";
    public static final String youlePayProUrl = apiHost + "pay/youlePro";
    public static final String alipayNotifyUrl = apiHost + "pay/alipayNotify";
    public static final String alipayNotify2Url = apiHost + "pay/alipayNotify2";
    public static final String alipayNotifyWzUrl = apiHost + "pay/alipayNotifyWz";

    // 支付密码
    public static final String passwordPageStatusUrl = apiHost + "password/status";
    public static final String checkPayPasswordUrl = apiHost + "password/check";
    public static final String setPayPasswordUrl = apiHost + "password/set";
    public static final String vcodeValidUrl = apiHost + "password/vcodeValid";

    // 储值卡
    public static final String getCardV2Url = apiHost + "card/list";
    public static final String buyCardUrl = apiHost + "card/buy";
    public static final String cardConsumeListUrl = apiHost + "card/consumeList";

    // 网页
    public static final String cardListUrl = apiHost + "web/cardList";
    public static final String myProUrl = apiHost + "web/myPro";
    public static final String sendProUrl = apiHost + "web/sendPro";

    // 其他
    public static final String getMessageUrl = apiHost + "message/list";
    public static final String aboutUrl = apiHost + "system/about";
    public static final String feedbackUrl = apiHost + "system/feedback";
    public static final String updateInfoUrl = apiHost + "system/update";
    public static final String statsUrl = apiHost + "system/stats";

    /**
     * Read and rebased by MoreActivity's server switch, which rewrites settingsUrl and
     * apiUrl1..apiUrl86 (24 is settingsUrl's slot) in place.
     */
    public static String settingsUrl = apiHost + "system/settings";
    /**
     * All start as the bare root, there is no apiUrl24, and none is final. Assigning them later
     * changes only these fields: the final URL constants above were fixed during static
     * initialisation and never follow such a change.
     */
    public static String apiUrl1 = apiHost, apiUrl2 = apiHost, apiUrl3 = apiHost, apiUrl4 = apiHost,
            apiUrl5 = apiHost, apiUrl6 = apiHost, apiUrl7 = apiHost, apiUrl8 = apiHost, apiUrl9 = apiHost,
            apiUrl10 = apiHost, apiUrl11 = apiHost, apiUrl12 = apiHost, apiUrl13 = apiHost, apiUrl14 = apiHost,
            apiUrl15 = apiHost, apiUrl16 = apiHost, apiUrl17 = apiHost, apiUrl18 = apiHost, apiUrl19 = apiHost,
            apiUrl20 = apiHost, apiUrl21 = apiHost, apiUrl22 = apiHost, apiUrl23 = apiHost, apiUrl25 = apiHost,
            apiUrl26 = apiHost, apiUrl27 = apiHost, apiUrl28 = apiHost, apiUrl29 = apiHost, apiUrl30 = apiHost,
            apiUrl31 = apiHost, apiUrl32 = apiHost, apiUrl33 = apiHost, apiUrl34 = apiHost, apiUrl35 = apiHost,
            apiUrl36 = apiHost, apiUrl37 = apiHost, apiUrl38 = apiHost, apiUrl39 = apiHost, apiUrl40 = apiHost,
            apiUrl41 = apiHost, apiUrl42 = apiHost, apiUrl43 = apiHost, apiUrl44 = apiHost, apiUrl45 = apiHost,
            apiUrl46 = apiHost, apiUrl47 = apiHost, apiUrl48 = apiHost, apiUrl49 = apiHost, apiUrl50 = apiHost,
            apiUrl51 = apiHost, apiUrl52 = apiHost, apiUrl53 = apiHost, apiUrl54 = apiHost, apiUrl55 = apiHost,
            apiUrl56 = apiHost, apiUrl57 = apiHost, apiUrl58 = apiHost, apiUrl59 = apiHost, apiUrl60 = apiHost,
            apiUrl61 = apiHost, apiUrl62 = apiHost, apiUrl63 = apiHost, apiUrl64 = apiHost, apiUrl65 = apiHost,
            apiUrl66 = apiHost, apiUrl67 = apiHost, apiUrl68 = apiHost, apiUrl69 = apiHost, apiUrl70 = apiHost,
            apiUrl71 = apiHost, apiUrl72 = apiHost, apiUrl73 = apiHost, apiUrl74 = apiHost, apiUrl75 = apiHost,
            apiUrl76 = apiHost, apiUrl77 = apiHost, apiUrl78 = apiHost, apiUrl79 = apiHost, apiUrl80 = apiHost,
            apiUrl81 = apiHost, apiUrl82 = apiHost, apiUrl83 = apiHost, apiUrl84 = apiHost, apiUrl85 = apiHost,
            apiUrl86 = apiHost;

    // 请求参数、Intent 与推送的键
    public static final String tokenKey = "token";
    /**
     * Compile-time constants like these are inlined where they are used. After changing a value,
     * every class that reads it must be rebuilt, not just this one.
     */
    public static final String orderIdKey = "orderID";
    public static final String orderTypeKey = "orderType";
    public static final String typeKey = "type";
    public static final String urlKey = "url";
    public static final String idKey = "id";
    public static final String serviceIdKey = "serviceId";
    public static final String serviceNameKey = "serviceName";
    public static final String timeKey = "time";
    public static final String carYearIdKey = "carYearId";
    public static final String carYearNameKey = "carYearName";
    /** Intent-extra key for a prepaid card, and for its price when passed back to PrepayCardActivity. */
    public static final String orderKey = "order";

    // SharedPreferences 文件名
    public static final String userInfoKey = "userInfo";
    /**
     * Names in this group choose a preferences file, and names in the next group choose an entry
     * inside one. The two sets are separate strings, so a file name and an entry name never
     * collide.
     */
    public static final String locationKey = "location";
    public static final String screenKey = "screen";
    public static final String firstCarKey = "firstCar";
    public static final String usualAddressCarKey = "usualAddressCar";
    public static final String usualAddressPoiKey = "usualAddressPoi";
    public static final String artificerIdKey = "artificerId";
    public static final String preferenceNameArtificerKey = "artificer";

    // SharedPreferences 中的键
    public static final String phoneKey = "phone";
    /**
     * These are entry names, not files. A position kept under latKey and lngKey occupies two
     * separate entries.
     */
    public static final String statusKey = "status";
    public static final String cityKey = "city";
    public static final String latKey = "lat";
    public static final String lngKey = "lng";
    public static final String screenWidthKey = "screenWidth";
    public static final String carKey = "car";
    public static final String selectArtificerIdKey = "selectArtificerId";

    // 头像缓存: <sdcard><appDirName>/<user>/<headPhotoFileName>
    public static final String appDirName = "/carcare";
    /**
     * The avatar path is joined from pieces. appDirName starts with "/" so it can follow a storage
     * root that has no trailing separator, and headPhotoFileName is the last segment after the
     * user's folder.
     */
    public static final String headPhotoFileName = "head.png";
    /**
     * Ends in "_", so it is a prefix that something is appended to rather than a complete key.
     */
    public static final String headKey = "head_";

    // 第三方 SDK (placeholders, no real keys)
    public static final String wechatAppId = "WECHAT_APP_ID";
    /**
     * These SDK values are compile-time constants too, so like the keys above they are inlined
     * into every class that reads them.
     */
    public static final String wechatAppSecret = "WECHAT_APP_SECRET";
    public static final String qqAppId = "QQ_APP_ID";
    public static final String qqAppKey = "QQ_APP_KEY";
    public static final String alipayPartnerId = "ALIPAY_PARTNER_ID";
    public static final String developerEmail = "ALIPAY_SELLER_ID";
    public static final String rsaPrivateKeyOne = "ALIPAY_RSA_PRIVATE_KEY";
    /**
     * bd09ll is the Baidu map SDK's name for its BD-09 latitude/longitude coordinate type.
     */
    public static final String bd09llCoordType = "bd09ll";
}
