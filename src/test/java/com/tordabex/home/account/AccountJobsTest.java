/*
 * Drives the account and purchase screens through their real start methods, clicks and typed
 * input, then checks the outcome both in the app's own state (preferences, VIP status, finishing,
 * started intents) and in the records the test backend keeps for this test's user. A @Before step
 * signs a fresh device in, so every test begins with its own user id, and the helpers filter
 * backend users and orders by that id. Work that answers from other threads is waited for with
 * Idle.until. config must run before a screen starts so that the screen reads the changed value.
 */
package com.tordabex.home.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tordabex.Backend.next;
import static com.tordabex.Backend.startFromHost;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.location.appyincang64.R;
import com.location.appyincang64.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.bean.ConfigBean;
import com.tordabex.home.AccountActivity;
import com.tordabex.home.LoginActivity;
import com.tordabex.home.LotteryDrawActivity;
import com.tordabex.home.MainActivity;
import com.tordabex.home.PayGuideActivity;
import com.tordabex.home.PayModeSelectActivity;
import com.tordabex.home.PromotionOneActivity;
import com.tordabex.home.PromotionTwoActivity;
import com.tordabex.home.RefundActivity;
import com.tordabex.home.SpecialVipPayActivity;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.bean.RechargeItemBean;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.viewmodel.VipCenterViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Jobs G1-G7 and G9 of JOBS.md (account and purchase) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set before each test; filtering on it keeps assertions to this test's records even though
     * the backend server lives for the whole JVM.
     */
    private String userId;

    /** A fresh device signs in the way SplashActivity does: token, login (config), user refresh. */
    @Before
    public void signIn() {
        // Backend.signIn also resets the app's static state for the new Application and gives the
        // device a new id, so the backend creates a new user for each test.
        userId = Backend.signIn();
    }

    // ---- G1 SMS login ----

    @Test
    public void G1_smsLoginFromVipCentreWithIssuedCode() {
        // The SMS-login switch is set before the centre opens, so its pay button leads to
        // LoginActivity for a user who is not logged in.
        config(c -> c.setIsSmsLogin(1));
        VipCenterActivity centre = startFromHost(VipCenterActivity::start4, VipCenterActivity.class);
        // Waits for the header to show the logged-out text, which means the user data has loaded
        // before the pay button is clicked.
        Idle.until(() -> "未登录".contentEquals(text(centre, R.id.account_user_id)));
        centre.findViewById(R.id.pay_btn).performClick();
        LoginActivity login = next(centre, LoginActivity.class);

        // Built from the last four digits of the user id, so every test user gets its own number:
        // user id "1234567" gives "13845670000", 11 digits. The user id needs at least four
        // characters or substring throws.
        String phone = "138" + userId.substring(userId.length() - 4) + "0000";
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        login.findViewById(R.id.login_button_code).performClick();
        // Both conditions are needed: the backend must have issued the code, and the countdown
        // label must be showing, which the test takes as the app having seen the send succeed.
        Idle.until(() -> Backend.get().smsCode(phone) != null
                && login.findViewById(R.id.login_text_time).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_input_code)).setText(Backend.get().smsCode(phone));
        // The agreement box has to be ticked, or the login is refused (see
        // G1_loginNeedsTheAgreementTicked).
        login.findViewById(R.id.login_layout_agree).performClick();
        login.findViewById(R.id.login_button).performClick();

        Idle.until(login::isFinishing);
        assertTrue(DataHelper.getBoolean(login, "sms_login", false));
        // The phone is stored on the backend record of this test's user, which shows that the
        // login attached it to the existing user.
        assertEquals(phone, backendUser().get("phone"));
    }

    @Test
    public void G1_wrongSmsCodeIsRefusedAndLeavesUserLoggedOut() {
        LoginActivity login = startFromHost(LoginActivity::startActivity, LoginActivity.class);
        String phone = "139" + userId.substring(userId.length() - 4) + "0000";
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        login.findViewById(R.id.login_button_code).performClick();
        Idle.until(() -> Backend.get().smsCode(phone) != null);
        // Always the opposite of the issued code: an issued "000000" gives "000001", and anything
        // else gives "000000".
        String wrong = Backend.get().smsCode(phone).equals("000000") ? "000001" : "000000";
        ((EditText) login.findViewById(R.id.login_input_code)).setText(wrong);
        login.findViewById(R.id.login_layout_agree).performClick();
        login.findViewById(R.id.login_button).performClick();

        Idle.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(DataHelper.getBoolean(login, "sms_login", false));
        // The phone is still empty on the backend, so the refused code left the user record
        // unchanged.
        assertEquals("", backendUser().get("phone"));
    }

    @Test
    public void G1_loginNeedsTheAgreementTicked() {
        LoginActivity login = startFromHost(LoginActivity::startActivity, LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_phone)).setText("13700000000");
        ((EditText) login.findViewById(R.id.login_input_code)).setText("123456");
        // The agreement is not ticked, so the only expected effect is the toast; the screen stays
        // open.
        login.findViewById(R.id.login_button).performClick();

        assertEquals(login.getString(R.string.add_friend_error_agreed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    // ---- G2 account page ----

    @Test
    public void G2_alipayOrderOnAccountEndsUnpaidAndUserStaysNonVip() {
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        Idle.until(() -> text(account, R.id.account_user_time).length() > 0);
        // The id is zero-padded to six digits: user id "42" gives "ID:000042".
        assertEquals(String.format("ID:%06d", Long.parseLong(userId)), text(account, R.id.account_user_id).toString());
        assertEquals("您还未开通会员", text(account, R.id.account_user_time).toString());

        // Picks the Alipay row, the second one, before paying; row() waits until the pay modes are
        // loaded and laid out.
        row(account.findViewById(R.id.pay_mode_rv), alipayIndex()).performClick();
        account.findViewById(R.id.pay_btn).performClick();

        // The pay_again view is searched for in the whole decor because it belongs to a dialog the
        // page adds once the order has come back.
        Idle.until(() -> account.getWindow().getDecorView().findViewById(R.id.pay_again) != null);
        List<Map<String, Object>> orders = ordersOfUser();
        assertEquals(1, orders.size());
        // Expected order shape: payment 2 (Alipay) for plan 1, still unpaid because nothing
        // reported payment.
        assertEquals(2, orders.get(0).get("paymentId"));
        assertEquals(1, orders.get(0).get("rechargeItemId"));
        assertEquals("unpaid", orders.get(0).get("status"));
        assertEquals(0, UserUtils.getVipStatus());
        assertEquals(0, backendUser().get("isVip"));
    }

    @Test
    public void G2_vipMadeOnBackendShowsExpiryOnAccountHeader() {
        // The user is made VIP on the backend before the page opens, so the page's first user
        // refresh already sees it.
        Backend.get().setVip(userId, true);
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);

        Idle.until(() -> text(account, R.id.account_user_time).toString().startsWith("会员到期时间:"));
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_vip_icon).getVisibility());
        assertEquals(1, UserUtils.getVipStatus());
    }

    @Test
    public void G2_submittedQuestionIsKeptOnBackend() {
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        account.findViewById(R.id.send_question_btn).performClick();
        // The question input and submit button belong to a dialog, so they are looked up through
        // the decor view.
        View decor = account.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.question_et)).setText("怎么找回隐藏的应用？");
        decor.findViewById(R.id.sub_btn).performClick();

        Idle.until(() -> Backend.get().questions().stream().anyMatch(q -> userId.equals(q.get("userId"))));
        Map<String, Object> question = Backend.get().questions().stream()
                .filter(q -> userId.equals(q.get("userId"))).findFirst().get();
        assertEquals("怎么找回隐藏的应用？", question.get("remark"));
        // The input disappearing from the decor shows the dialog was dismissed after a successful
        // send.
        Idle.until(() -> decor.findViewById(R.id.question_et) == null);
    }

    @Test
    public void G2_emptyQuestionIsNotSent() {
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        account.findViewById(R.id.send_question_btn).performClick();
        account.getWindow().getDecorView().findViewById(R.id.sub_btn).performClick();

        assertEquals("输入的内容为空！", ShadowToast.getTextOfLatestToast());
        // With empty input the dialog stays open and no request is made.
        assertNotNull(account.getWindow().getDecorView().findViewById(R.id.question_et));
    }

    @Test
    public void G2_refundLinkOpensRefundPromise() {
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        account.findViewById(R.id.promise_part).performClick();
        RefundActivity refund = next(account, RefundActivity.class);

        assertEquals(refund.getString(R.string.refund_content), text(refund, R.id.refund_content).toString());
        refund.findViewById(R.id.back).performClick();
        assertTrue(refund.isFinishing());
    }

    @Test
    public void G2_discountDialogBuyOpensPayModeSelectForTheCountdownPlan() {
        // A countdown time is configured so the page shows the discount dialog; the test expects
        // that dialog and waits for it.
        config(c -> c.setCountdownTime(600));
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        View decor = account.getWindow().getDecorView();
        Idle.until(() -> decor.findViewById(R.id.buy_vip_dialog_btn) != null);
        decor.findViewById(R.id.buy_vip_dialog_btn).performClick();

        // get rather than peek, so this started intent is consumed; the request code 1001 and plan
        // id 5 are what the page is expected to pass.
        ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(PayModeSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        assertEquals(5, ((RechargeItemBean) started.intent.getSerializableExtra("PAY_MODE_BEAN")).getId());
        // The dialog is dismissed when buying.
        assertNull(decor.findViewById(R.id.buy_vip_dialog_btn));
    }

    @Test
    public void G2_lotteryEntryHoldsBackUntilTheLotteryIsOpened() {
        config(c -> c.setLotteryEnter(1));
        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        View gif = account.findViewById(R.id.lottery_enter_gif);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // While the lottery entry is enabled, back does not close the page.
        account.onBackPressed();
        assertFalse(account.isFinishing());

        gif.performClick();
        // Clicking the entry starts LotteryDrawActivity.
        assertEquals(LotteryDrawActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- G3 VIP centre ----

    @Test
    public void G3_scanPayQrOrderIsRecognisedOnceBackendMakesUserVip() {
        VipCenterActivity centre = startFromHost(VipCenterActivity::start4, VipCenterActivity.class);
        row(centre.findViewById(R.id.pay_mode_rv), alipayIndex()).performClick();

        // Selecting Alipay in the VIP centre creates a QR order straight away and shows the
        // scan-pay panel.
        Idle.until(() -> centre.findViewById(R.id.scan_pay_panel).getVisibility() == View.VISIBLE);
        Map<String, Object> order = ordersOfUser().get(0);
        assertEquals(1, order.get("enableAliPayQrCode"));
        assertEquals("unpaid", order.get("status"));
        // Advances the main looper's clock by 10 s so that delayed polling tasks run without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The first poll's answer is the baseline: it has to come back before the user becomes VIP.
        okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(OkHttpHelp.class, "client");
        // Waits for OkHttp's dispatcher to have no running calls, so the baseline poll has been
        // answered by the backend.
        Idle.until(() -> client.dispatcher().runningCallsCount() == 0);
        // A single idle pass that delivers the poll answer posted to the main looper, as the
        // condition is already true.
        Idle.until(() -> true);
        assertFalse(centre.isFinishing());

        Backend.get().setVip(userId, true);
        // The clock is advanced again so the next poll is sent and sees the VIP change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Idle.until(() -> {
            // Each check moves the clock on by 100 ms, so repeated polls keep running until the
            // centre closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return centre.isFinishing();
        });
        assertEquals(1, UserUtils.getVipStatus());
    }

    @Test
    public void G3_alipayAppOrderInVipCentreLeavesUserNonVip() {
        VipCenterActivity centre = startFromHost(VipCenterActivity::start4, VipCenterActivity.class);
        row(centre.findViewById(R.id.pay_mode_rv), alipayIndex()).performClick();
        Idle.until(() -> centre.findViewById(R.id.scan_pay_panel).getVisibility() == View.VISIBLE);
        centre.findViewById(R.id.pay_btn).performClick();

        // Two orders are expected: the QR order made when Alipay was selected, and then the app
        // order made by the pay button.
        Idle.until(() -> ordersOfUser().size() == 2 && centre.findViewById(R.id.loading).getVisibility() == View.GONE);
        Map<String, Object> appOrder = ordersOfUser().get(1);
        // The second order has no QR flag, which tells it apart from the scan-pay order.
        assertNull(appOrder.get("enableAliPayQrCode"));
        assertEquals(2, appOrder.get("paymentId"));
        // Runs the looper for 300 ms of real time to give any late reply a chance to close the
        // screen before asserting it stayed open.
        idle(300);
        assertFalse(centre.isFinishing());
        assertEquals(0, UserUtils.getVipStatus());
    }

    @Test
    public void G3_agreementModeAsksForConsentBeforeOrdering() {
        // With the agreement flag on, the pay button has to ask first instead of ordering.
        config(c -> c.setPayAgreeSate(1));
        VipCenterActivity centre = startFromHost(VipCenterActivity::start4, VipCenterActivity.class);
        // Waits for the plans to load, since clicking pay before that has nothing to order.
        Idle.until(() -> ((RecyclerView) centre.findViewById(R.id.pay_recharge_view)).getAdapter().getItemCount() > 0);
        centre.findViewById(R.id.pay_btn).performClick();
        idle(300);
        // No order may exist before the confirm button in the consent dialog is clicked.
        assertTrue(ordersOfUser().isEmpty());

        View confirm = centre.getWindow().getDecorView().findViewById(R.id.agree_to_pay_tv);
        assertNotNull(confirm);
        confirm.performClick();
        Idle.until(() -> ordersOfUser().size() == 1);
    }

    // ---- G4 pay guide ----

    @Test
    public void G4_payGuideStepsToPlansThenCloseMarksItShown() {
        config(c -> c.setShowPaidGuidance(1));
        // MainActivity.start is expected to open the pay guide, not MainActivity, while the guide
        // is enabled and not yet shown.
        PayGuideActivity guide = startFromHost(host -> MainActivity.start(host, 0), PayGuideActivity.class);
        // The pay modes have to be loaded before the guide reaches them, as they are for a person.
        VipCenterViewModel model = androidx.lifecycle.ViewModelProviders.of(guide).get(VipCenterViewModel.class);
        Idle.until(() -> model.getPayModes().getValue() != null && !model.getPayModes().getValue().isEmpty());
        // The same button moves the guide forward: two clicks reach the pay-mode list, and the
        // third, after Alipay is chosen, places the order.
        TextView next = guide.findViewById(R.id.tv_pay);
        next.performClick();
        next.performClick();
        RecyclerView modes = guide.findViewById(R.id.rv_pay_mode);
        assertEquals(View.VISIBLE, modes.getVisibility());
        row(modes, alipayIndex()).performClick();
        next.performClick();

        Idle.until(() -> ordersOfUser().size() == 1
                && guide.getWindow().getDecorView().findViewById(R.id.pay_again) != null);
        assertEquals(2, ordersOfUser().get(0).get("paymentId"));

        guide.findViewById(R.id.iv_close).performClick();
        assertTrue(guide.isFinishing());
        // Closing sets result code 30003 and records the guide as shown.
        assertEquals(30003, shadowOf(guide).getResultCode());
        assertTrue(SpUtils.hasShownPayGuide());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Once the guide is marked shown, the same start call opens MainActivity itself.
        MainActivity.start(host, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- G5 pay mode select ----

    @Test
    public void G5_autoRenewWithoutContractOpensAlipaySignLinkAndCancelOffersRetry() {
        // A package entry with Alipay's package name makes the app's package-manager lookup find
        // Alipay installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        PayModeSelectActivity select = startFromHost(host -> PayModeSelectActivity.launch(host, autoRenewPlan(), 0L),
                PayModeSelectActivity.class);
        RecyclerView modes = select.findViewById(R.id.pay_mode);
        row(modes, alipayIndex()).findViewById(R.id.choose_part).performClick();
        select.findViewById(R.id.pay_confirm_btn).performClick();

        Idle.until(() -> shadowOf(select).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sign = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(111, sign.requestCode);
        // The auto-renewing plan without a contract leads to an Alipay sign link, started for
        // result with request code 111.
        assertTrue(sign.intent.getDataString().startsWith("alipays://platformapi/startapp?appId=60000157"));
        // The order is for plan 5, the auto-renewing plan passed in.
        assertEquals(5, ordersOfUser().get(0).get("rechargeItemId"));

        // Returning RESULT_CANCELED from the sign page is expected to show the retry dialog and
        // keep the screen open.
        shadowOf(select).receiveResult(sign.intent, Activity.RESULT_CANCELED, null);
        Idle.until(() -> select.getWindow().getDecorView().findViewById(R.id.pay_again) != null);
        assertFalse(select.isFinishing());
    }

    @Test
    public void G5_alipaySignReturnClosesPayModeSelectAsPaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayModeSelectActivity.launch(host, autoRenewPlan(), 0L);
        ActivityController<PayModeSelectActivity> select = Robolectric.buildActivity(PayModeSelectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Pausing the first instance mirrors leaving the app for Alipay, so the later resume is
        // where the sign result gets checked.
        select.pause();

        Intent back = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("appyincang64://alipaysign?result=done"))
                .setClass(RuntimeEnvironment.getApplication(), PayModeSelectActivity.class);
        // A second instance created from the return deep link finishes itself straight away.
        PayModeSelectActivity returned = Robolectric.buildActivity(PayModeSelectActivity.class, back).create().get();
        assertTrue(returned.isFinishing());

        // On resume the first instance is expected to pick up the signed result and finish with
        // RESULT_OK.
        select.resume();
        assertTrue(select.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select.get()).getResultCode());
        // The default of -5 tells a missing key apart from the stored value 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(returned).getInt("subpay_result_code", -5));
    }

    // ---- G6 per-app pay ----

    @Test
    public void G6_perAppPayOrdersTheChosenPlanUnpaid() {
        SpecialVipPayActivity pay = startFromHost(host -> SpecialVipPayActivity.launch(host, "com.example.notes"),
                SpecialVipPayActivity.class);
        RecyclerView plans = pay.findViewById(R.id.pay_recharge_view);
        // Row 1 is the second plan, which the backend lists as plan id 2.
        row(plans, 1).performClick();
        row(pay.findViewById(R.id.pay_mode_rv), alipayIndex()).performClick();
        pay.findViewById(R.id.pay_btn).performClick();

        Idle.until(() -> ordersOfUser().size() == 1 && pay.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(2, ordersOfUser().get(0).get("rechargeItemId"));
        assertEquals(2, ordersOfUser().get(0).get("paymentId"));
        idle(300);
        assertFalse(pay.isFinishing());
        assertEquals(0, UserUtils.getVipStatus());
    }

    // ---- G7 promotions ----

    @Test
    public void G7_promotionOneCountsDownAndOrdersTheFirstActivityPlan() {
        // The end time is 125 s from now, that is 2 minutes 5 seconds, so the minute ones digit is
        // expected to read "2".
        long end = System.currentTimeMillis() / 1000 + 125;
        PromotionOneActivity one = startFromHost(host -> PromotionOneActivity.start3(host, end), PromotionOneActivity.class);
        Idle.until(() -> "¥9.9".contentEquals(text(one, R.id.tvPrice)));
        assertEquals("2", text(one, R.id.tv_minute_ones).toString());

        row(one.findViewById(R.id.pay_mode), alipayIndex()).performClick();
        one.findViewById(R.id.pay_btn).performClick();
        Idle.until(() -> ordersOfUser().size() == 1);
        // The first activity plan of the promotion is expected to be plan 11.
        assertEquals(11, ordersOfUser().get(0).get("rechargeItemId"));
        assertEquals("alipay", ordersOfUser().get(0).get("paymentCode"));
        idle(300);
        assertFalse(one.isFinishing());
    }

    @Test
    public void G7_closingVipCentreOpensPromotionTwoWhichOrdersItsPlan() {
        config(c -> c.setShowPromotionPage(1));
        VipCenterActivity centre = startFromHost(VipCenterActivity::start4, VipCenterActivity.class);
        Idle.until(() -> ((RecyclerView) centre.findViewById(R.id.pay_recharge_view)).getAdapter().getItemCount() > 0);
        // With the promotion page enabled, the first back opens PromotionTwoActivity instead of
        // closing the centre.
        centre.findViewById(R.id.back).performClick();
        PromotionTwoActivity two = next(centre, PromotionTwoActivity.class);
        assertFalse(centre.isFinishing());

        row(two.findViewById(R.id.pay_mode), alipayIndex()).performClick();
        two.findViewById(R.id.pay_btn).performClick();
        Idle.until(() -> ordersOfUser().size() == 1);
        assertEquals(21, ordersOfUser().get(0).get("rechargeItemId"));
        // A second back, after the promotion has been seen, closes the centre.
        centre.findViewById(R.id.back).performClick();
        assertTrue(centre.isFinishing());
    }

    // ---- G9 WeChat pay entry ----

    @Test
    public void G9_wechatPayResultIsLeftForTheAccountPage() {
        PayResp resp = new PayResp();
        // A user-cancel reply; the entry is expected to store -2 under "wepay_result_code" and
        // finish.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay_1";
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatReply(resp)).setup().get();

        assertTrue(entry.isFinishing());
        assertEquals(-2, PreferenceManager.getDefaultSharedPreferences(entry).getInt("wepay_result_code", 0));

        AccountActivity account = startFromHost(AccountActivity::launch, AccountActivity.class);
        // The account page reads the stored result, shows the retry dialog and resets the key, so
        // a later visit does not show it again.
        assertNotNull(account.getWindow().getDecorView().findViewById(R.id.pay_again));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(account).getInt("wepay_result_code", 0));
    }

    // ---- helpers ----

    /** The reply WeChat sends back to <package>.wxapi.WXPayEntryActivity, built with the SDK's own channel. */
    private static Intent wechatReply(PayResp resp) {
        // Sends the reply through the WeChat SDK's own channel and takes the intent the shadow
        // application recorded, so the extras are laid out as the SDK lays them out.
        android.content.Context context = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=wx_backend_stub";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(context, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The token extra is set to the same value as args.token.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    /** The countdown plan of the stand-in's list: auto-renewing through Alipay (production type 2). */
    private static RechargeItemBean autoRenewPlan() {
        // Plan id 5 with production type 2, the auto-renewing plan the tests expect to lead to the
        // Alipay sign link.
        return JSON.parseObject("{\"id\":5,\"name\":\"限时折扣包月\",\"cost\":\"12\",\"symbol\":\"¥\","
                + "\"type\":5,\"productionType\":2,\"days\":30}", RechargeItemBean.class);
    }

    /**
     * Reads the saved config, applies the change and saves it again; only screens started
     * afterwards see the new value.
     */
    private static void config(Consumer<ConfigBean> change) {
        ConfigBean config = AppConfig.getConfig();
        change.accept(config);
        AppConfig.saveConfig(config);
    }

    /** The row at a position once the list has its data, laid out so it can be clicked. */
    private static View row(RecyclerView list, int position) {
        // Waits until the adapter exists and holds more than position items, so the view holder
        // lookup has data.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without a measure and layout pass the RecyclerView creates no view holders and the
        // lookup returns null; 1080 by 1920 pixels gives room for the rows the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stand-in lists WeChat first, then Alipay. */
    private static int alipayIndex() {
        // Position 1, the second pay mode in the backend's list.
        return 1;
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Unlike Idle.until this idles without sleeping and always runs at least once, even for 0 ms.
     */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    private Map<String, Object> backendUser() {
        // Throws NoSuchElementException if the backend has no user with this id.
        return Backend.get().users().stream().filter(u -> userId.equals(u.get("userId"))).findFirst().get();
    }

    /**
     * Keeps the backend's order of records, so index 0 is this user's first order and index 1 the
     * next one.
     */
    private List<Map<String, Object>> ordersOfUser() {
        return Backend.get().orders().stream().filter(o -> userId.equals(o.get("userId")))
                .collect(java.util.stream.Collectors.toList());
    }
}
