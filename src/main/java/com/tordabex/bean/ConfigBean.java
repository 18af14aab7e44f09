/*
 * Holds a large set of configuration values as String, int, long and boolean fields, each read and
 * written through its own getter and setter with no checks or conversion. Nothing in the class
 * ties fields together, so a caller reads whichever values it needs in any order. Fields without
 * an initializer start at null, 0 or false, and a getter returns that starting value until its
 * setter runs. Some names differ only slightly, such as isSmsLogin and smsLogin or vipDisVisible
 * and newVipDisVisible, yet each names a separate field.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class ConfigBean extends BaseBean {

	private String share;
	private String callUsUrl;
	private String albumTutorialUrl;
	private String bannerTutorialUrl;
	private String fileTutorialUrl;
	private String appTutorialUrl;
	private String banner;
	private String wechatId;
	private String zhifubao;
	/**
	 * Capitalised like Topbanner, Alert64bit, Aboutlink, PasswordPageJump, UserAppSharePage and
	 * UserAppShareMessage; their setters assign with no this because each parameter differs from
	 * its field only in case.
	 */
	private int ShowPromotionPage;
	private String connectwechat;
	private int freeTime;
	private int vipDisDialog;
	private String Topbanner;
	private int freeexPerience;
	/**
	 * The only long field in the class; the other numeric fields are ints, so copying this value
	 * into an int would cut off anything above Integer.MAX_VALUE.
	 */
	private long countdownTime;
	private String faq;
	private int forcedLogin;
	private String downUrl32;
	private int PasswordPageJump = 0;
	private String downUrl64;
	private int payAhead = 0;
	private String Alert64bit;
	private String Aboutlink;
	private String serverWechat;
	private String serverQQ;
	private int adChannel;
	private String faq_heixia;
	private String firstChargePrice;
	private String support64Url;
	private String sndecimal;
	private String js;
	private String vipServiceUrl;
	private String appstartip;
	private String mssptype;
	private String joinQQKey;
	private int isEnterWelcome;
	private int opengiftcode;
	private int isWakeUpThe;
	private String ips;
	private String UserAppSharePage;
	private String UserAppShareMessage;
	private int lotteryCount;
	private int lotteryEnter;
	private String lotterySamllTitle;
	private int isShowInsert;
	private int logDialog;

	/**
	 * The explicit 0 here, and on PasswordPageJump, payAhead, showRefund, newVipDisVisible,
	 * payAgreeSate, showPaidGuidance, popuptimes and isSmsLogin, equals the int default, so
	 * dropping it changes nothing; among the ints only funcGuideJump, appLaunchPayRoute and
	 * enableAliPayQrCode start non-zero.
	 */
	private int payBeforeInvisible = 0;
	private int showcontactus;
	private int auditMode; //审核模式
	private int showPurchaseFail;
	private int showRefund = 0;
	private int trialAddress;
	private int newVipDisVisible = 0;
	private boolean isShowCloseButton = false; //关闭弹框按钮是否显示
	private int payAgreeSate = 0; //是否已同意微信支付协议
	private int showPaidGuidance = 0;
	private int popuptimes = 0; //首页弹框次数
	private String pointout; //首页弹框内容
	private String rechargeDisc; //充值页优惠文案
	private String rechargeTopText; //充值页顶部文案
	private int guidePage;//是否显示个性化引导页
	private int backToFrontAd;
	/**
	 * Starts at 1, so getFuncGuideJump returns 1 when no setter has run, where most int flags here
	 * return 0.
	 */
	private int funcGuideJump = 1;//是否跳转功能引导页
	/**
	 * isSmsLogin and smsLogin are two independent ints: getIsSmsLogin reads the first, getSmsLogin
	 * the second, and setting one leaves the other as it was.
	 */
	private int isSmsLogin = 0;
	private int smsLogin;//登录页验证码登录开关
	private String oaidCert;
	private int userPaymentMode; //用户支付方式
	/**
	 * This and enableAliPayQrCode start at 1, so their getters give 1, not 0, until a setter
	 * stores another value.
	 */
	private int appLaunchPayRoute = 1; //程序启动支付路由
	private int enableAliPayQrCode = 1;//是否启用支付宝扫码支付
	private String vipCenterBannerUrl;//会员中心页面内容
	private int onlyFakeCall;//仅假来电产品开关
	private String bottomText;//左下角按钮文案

	/**
	 * Reads the boolean vipDisVisible declared below, not the int newVipDisVisible; the two have
	 * separate accessors and never affect each other.
	 */
	public boolean isVipDisVisible() {
		return vipDisVisible;
	}
	public void setVipDisVisible(boolean vipDisVisible) {
		this.vipDisVisible = vipDisVisible;
	}
	public int getPayBeforeInvisible() {
		return payBeforeInvisible;
	}
	public void setPayBeforeInvisible(int payBeforeInvisible) {
		this.payBeforeInvisible = payBeforeInvisible;
	}
	/**
	 * Declared after the accessors that use it, which Java allows; with no initializer it starts
	 * false.
	 */
	private boolean vipDisVisible;
	public long getCountdownTime() {
		return countdownTime;
	}
	public void setCountdownTime(long countdownTime) {
		this.countdownTime = countdownTime;
	}
	public int getNewVipDisVisible() {
		return newVipDisVisible;
	}
	public void setNewVipDisVisible(int newVipDisVisible) {
		this.newVipDisVisible = newVipDisVisible;
	}
	public boolean isShowCloseButton() {
		return isShowCloseButton;
	}
	/**
	 * setIsShowCloseButton below stores into the same field, so either name sets the value and the
	 * later call wins.
	 */
	public void setShowCloseButton(boolean isShowCloseButton) {
		this.isShowCloseButton = isShowCloseButton;
	}
	public void setIsShowCloseButton(boolean isShowCloseButton) {
		this.isShowCloseButton = isShowCloseButton;
	}
	public int getPayAgreeSate() {
		return payAgreeSate;
	}
	public void setPayAgreeSate(int payAgreeSate) {
		this.payAgreeSate = payAgreeSate;
	}
	public String getConnectwechat() {
		return connectwechat;
	}
	public void setConnectwechat(String connectwechat) {
		this.connectwechat = connectwechat;
	}
	public int getTrialAddress() {
		return trialAddress;
	}
	public void setTrialAddress(int trialAddress) {
		this.trialAddress = trialAddress;
	}
	public String getCallUsUrl() {
		return callUsUrl;
	}
	public void setCallUsUrl(String callUsUrl) {
		this.callUsUrl = callUsUrl;
	}
	/**
	 * Returns the int as stored; no value is mapped or checked here, so callers decide what each
	 * number means.
	 */
	public int getAuditMode() {
		return auditMode;
	}
	public void setAuditMode(int auditMode) {
		this.auditMode = auditMode;
	}
	public int getShowcontactus() {
		return showcontactus;
	}
	public void setShowcontactus(int showcontactus) {
		this.showcontactus = showcontactus;
	}
	/**
	 * Accessors are not grouped per field: getIsWakeUpThe sits here, while setIsWakeUpThe is
	 * further down beside setOpengiftcode.
	 */
	public int getPayAhead() {
		return payAhead;
	}
	public int getIsWakeUpThe() {
		return isWakeUpThe;
	}
	public void setPayAhead(int payAhead) {
		this.payAhead = payAhead;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getAlbumTutorialUrl() {
		return albumTutorialUrl;
	}
	public void setAlbumTutorialUrl(String albumTutorialUrl) {
		this.albumTutorialUrl = albumTutorialUrl;
	}
	public String getBannerTutorialUrl() {
		return bannerTutorialUrl;
	}
	public void setBannerTutorialUrl(String bannerTutorialUrl) {
		this.bannerTutorialUrl = bannerTutorialUrl;
	}
	public String getFileTutorialUrl() {
		return fileTutorialUrl;
	}
	public void setFileTutorialUrl(String fileTutorialUrl) {
		this.fileTutorialUrl = fileTutorialUrl;
	}
	public String getAppTutorialUrl() {
		return appTutorialUrl;
	}
	public void setAppTutorialUrl(String appTutorialUrl) {
		this.appTutorialUrl = appTutorialUrl;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	
	
	public String getTopbanner() {
		return Topbanner;
	}
	/**
	 * Assigns without this because the parameter topbanner differs from the field Topbanner in
	 * case; a parameter spelled exactly Topbanner would turn this into a self-assignment and leave
	 * the field unchanged.
	 */
	public void setTopbanner(String topbanner) {
		Topbanner = topbanner;
	}



	public int getFreeexPerience() {
		return freeexPerience;
	}
	public void setFreeexPerience(int freeexPerience) {
		this.freeexPerience = freeexPerience;
	}
	/**
	 * setGuidePage sits below the smsLogin accessors rather than next to this getter.
	 */
	public int getGuidePage() {
		return guidePage;
	}
	/**
	 * Reads smsLogin; the separately stored isSmsLogin has its own getter, getIsSmsLogin.
	 */
	public int getSmsLogin() {
		return smsLogin;
	}
	public void setSmsLogin(int smsLogin) {
		this.smsLogin = smsLogin;
	}


	public void setGuidePage(int guidePage) {
		this.guidePage = guidePage;
	}

	public String getFaq() {
		return faq;
	}
	public void setFaq(String faq) {
		this.faq = faq;
	}
	
	public int getForcedLogin() {
		return forcedLogin;
	}
	public void setForcedLogin(int forcedLogin) {
		this.forcedLogin = forcedLogin;
	}

	/**
	 * downUrl32 and downUrl64 are separate strings, and nothing here picks one over the other, so
	 * the caller chooses.
	 */
	public String getDownUrl32() {
		return downUrl32;
	}
	public void setDownUrl32(String downUrl32) {
		this.downUrl32 = downUrl32;
	}
	public String getDownUrl64() {
		return downUrl64;
	}
	public void setDownUrl64(String downUrl64) {
		this.downUrl64 = downUrl64;
	}
	public String getAlert64bit() {
		return Alert64bit;
	}
	public void setAlert64bit(String alert64bit) {
		Alert64bit = alert64bit;
	}
	public String getAboutlink() {
		return Aboutlink;
	}
	/**
	 * Same case-only match as setTopbanner: field Aboutlink, parameter aboutlink; setAlert64bit
	 * above works the same way.
	 */
	public void setAboutlink(String aboutlink) {
		Aboutlink = aboutlink;
	}
	public String getServerWechat() {
		return serverWechat;
	}
	public void setServerWechat(String serverWechat) {
		this.serverWechat = serverWechat;
	}
	public String getServerQQ() {
		return serverQQ;
	}
	public void setServerQQ(String serverQQ) {
		this.serverQQ = serverQQ;
	}
	public int getFreeTime() {
		return freeTime;
	}
	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}
	public int getAdChannel() {
		return adChannel;
	}
	public void setAdChannel(int adChannel) {
		this.adChannel = adChannel;
	}
	public String getFaq_heixia() {
		return faq_heixia;
	}
	public void setFaq_heixia(String faq_heixia) {
		this.faq_heixia = faq_heixia;
	}
	public String getSupport64Url() {
		return support64Url;
	}
	public void setSupport64Url(String support64Url) {
		this.support64Url = support64Url;
	}
	public String getSndecimal() {
		return sndecimal;
	}
	public void setSndecimal(String sndecimal) {
		this.sndecimal = sndecimal;
	}
	public String getJs() {
		return js;
	}
	public void setJs(String js) {
		this.js = js;
	}
	public String getVipServiceUrl() {
		return vipServiceUrl;
	}
	public void setVipServiceUrl(String vipServiceUrl) {
		this.vipServiceUrl = vipServiceUrl;
	}
	public String getAppstartip() {
		return appstartip;
	}
	public void setAppstartip(String appstartip) {
		this.appstartip = appstartip;
	}
	public String getMssptype() {
		return mssptype;
	}
	public void setMssptype(String mssptype) {
		this.mssptype = mssptype;
	}
	public String getJoinQQKey() {
		return joinQQKey;
	}
	public void setJoinQQKey(String joinQQKey) {
		this.joinQQKey = joinQQKey;
	}
	public int getIsEnterWelcome() {
		return isEnterWelcome;
	}
	public void setIsEnterWelcome(int isEnterWelcome) {
		this.isEnterWelcome = isEnterWelcome;
	}
	public int getOpengiftcode() {
		return opengiftcode;
	}
	public void setOpengiftcode(int opengiftcode) {
		this.opengiftcode = opengiftcode;
	}
	public void setIsWakeUpThe(int isWakeUpThe) {
		this.isWakeUpThe = isWakeUpThe;
	}
	public String getWechatId() {
		return wechatId;
	}
	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}
	public int getShowPromotionPage() {
		return ShowPromotionPage;
	}
	public void setShowPromotionPage(int showPromotionPage) {
		ShowPromotionPage = showPromotionPage;
	}
	public int getVipDisDialog() {
		return vipDisDialog;
	}
	public void setVipDisDialog(int vipDisDialog) {
		this.vipDisDialog = vipDisDialog;
	}
	/**
	 * Returns the text as stored; nothing here splits or parses it.
	 */
	public String getIps() {
		return ips;
	}
	public void setIps(String ips) {
		this.ips = ips;
	}
	public int getLotteryEnter() {
		return lotteryEnter;
	}
	public void setLotteryEnter(int lotteryEnter) {
		this.lotteryEnter = lotteryEnter;
	}
	public int getLogDialog() {
		return logDialog;
	}
	public void setLogDialog(int logDialog) {
		this.logDialog = logDialog;
	}
	public int getIsShowInsert() {
		return isShowInsert;
	}
	public void setIsShowInsert(int isShowInsert) {
		this.isShowInsert = isShowInsert;
	}
	public int getBackToFrontAd() {
		return backToFrontAd;
	}
	public void setBackToFrontAd(int backToFrontAd) {
		this.backToFrontAd = backToFrontAd;
	}
	public int getShowPaidGuidance() {
		return showPaidGuidance;
	}
	public void setShowPaidGuidance(int showPaidGuidance) {
		this.showPaidGuidance = showPaidGuidance;
	}
	public int getPopuptimes() {
		return popuptimes;
	}
	public void setPopuptimes(int popuptimes) {
		// Stores any int, negatives included, with no range check; popuptimes starts at 0.
		this.popuptimes = popuptimes;
	}
	public String getPointout() {
		return pointout;
	}
	public void setPointout(String pointout) {
		this.pointout = pointout;
	}
	public int getPasswordPageJump() {
		return PasswordPageJump;
	}
	public void setPasswordPageJump(int passwordPageJump) {
		PasswordPageJump = passwordPageJump;
	}
	public int getFuncGuideJump() {
		return funcGuideJump;
	}
	public void setFuncGuideJump(int funcGuideJump) {
		this.funcGuideJump = funcGuideJump;
	}
	public String getRechargeDisc() {
		return rechargeDisc;
	}
	public void setRechargeDisc(String rechargeDisc) {
		this.rechargeDisc = rechargeDisc;
	}
	public String getRechargeTopText() {
		return rechargeTopText;
	}
	public void setRechargeTopText(String rechargeTopText) {
		this.rechargeTopText = rechargeTopText;
	}
	/**
	 * Reads isSmsLogin, which starts at 0; its value is independent of what getSmsLogin returns.
	 */
	public int getIsSmsLogin() {
		return isSmsLogin;
	}
	public void setIsSmsLogin(int isSmsLogin) {
		this.isSmsLogin = isSmsLogin;
	}
	public String getOaidCert() {
		return oaidCert;
	}
	public void setOaidCert(String oaidCert) {
		this.oaidCert = oaidCert;
	}
	public int getUserPaymentMode() {
		return userPaymentMode;
	}
	public void setUserPaymentMode(int userPaymentMode) {
		this.userPaymentMode = userPaymentMode;
	}
	public int getAppLaunchPayRoute() {
		return appLaunchPayRoute;
	}
	public void setAppLaunchPayRoute(int appLaunchPayRoute) {
		this.appLaunchPayRoute = appLaunchPayRoute;
	}
	/**
	 * Returns 1 when setEnableAliPayQrCode has never been called, because the field starts at 1.
	 */
	public int getEnableAliPayQrCode() {
		return enableAliPayQrCode;
	}
	public void setEnableAliPayQrCode(int enableAliPayQrCode) {
		this.enableAliPayQrCode = enableAliPayQrCode;
	}
	public String getVipCenterBannerUrl() {
		return vipCenterBannerUrl;
	}
	public void setVipCenterBannerUrl(String vipCenterBannerUrl) {
		this.vipCenterBannerUrl = vipCenterBannerUrl;
	}
	public int getOnlyFakeCall() {
		return onlyFakeCall;
	}
	public void setOnlyFakeCall(int onlyFakeCall) {
		this.onlyFakeCall = onlyFakeCall;
	}
	public String getBottomText() {
		return bottomText;
	}
	public void setBottomText(String bottomText) {
		this.bottomText = bottomText;
	}
	public String getUserAppSharePage() {
		return UserAppSharePage;
	}
	public void setUserAppSharePage(String userAppSharePage) {
		UserAppSharePage = userAppSharePage;
	}
	public String getUserAppShareMessage() {
		return UserAppShareMessage;
	}
	public void setUserAppShareMessage(String userAppShareMessage) {
		UserAppShareMessage = userAppShareMessage;
	}
	/**
	 * Starts at 0 from its initializer, so an unset showRefund reads the same as one set to 0.
	 */
	public int getShowRefund() {
		return showRefund;
	}
	public void setShowRefund(int showRefund) {
		this.showRefund = showRefund;
	}
	public String getFirstChargePrice() {
		return firstChargePrice;
	}
	public void setFirstChargePrice(String firstChargePrice) {
		this.firstChargePrice = firstChargePrice;
	}
	public int getLotteryCount() {
		return lotteryCount;
	}
	public void setLotteryCount(int lotteryCount) {
		this.lotteryCount = lotteryCount;
	}
	public String getLotterySamllTitle() {
		return lotterySamllTitle;
	}
	public void setLotterySamllTitle(String lotterySamllTitle) {
		this.lotterySamllTitle = lotterySamllTitle;
	}
	public int getShowPurchaseFail() {
		return showPurchaseFail;
	}
	public void setShowPurchaseFail(int showPurchaseFail) {
		this.showPurchaseFail = showPurchaseFail;
	}
	public String getZhifubao() {
		return zhifubao;
	}
	public void setZhifubao(String zhifubao) {
		this.zhifubao = zhifubao;
	}
}
