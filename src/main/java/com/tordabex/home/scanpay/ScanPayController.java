/*
 * Drives a scan-to-pay QR screen as a small state machine. When the view is visible and payment
 * parameters are set, it requests an order and passes the returned link to the listener. It then
 * polls expiry status every 10 s through the scheduler and treats a changed expiry time on a VIP
 * account as payment. Public methods and async handlers are all synchronized on the controller, so
 * network callbacks and UI calls run one at a time. An order reply is accepted only if its
 * sequence number is current and the state is still ORDERING.
 */
package com.tordabex.home.scanpay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScanPayController {

    public interface OrderService {
        void requestOrder(int paymentId, int rechargeItemId, @NonNull Callback callback);

        interface Callback {
            void onSuccess(@NonNull String alipayUrl);
            void onFailure();
        }
    }

    public interface EtmService {
        void queryStatus(@NonNull Callback callback);

        interface Callback {
            void onExpiryInfo(long expireTime, boolean isVip);
        }
    }

    public interface Scheduler {
        @NonNull
        CancelHandle schedule(long delayMs, @NonNull Runnable task);

        interface CancelHandle {
            void cancel();
        }
    }

    public interface Listener {
        void onQrCodeReady(@NonNull String alipayUrl);
        void onPaymentSuccess();
        void onReset();
        /** 下单失败时回调。 */
        void onOrderFailed();
    }

    private enum State {
        /** 初始或已恢复 */
        IDLE,
        /** 正在下单 */
        ORDERING,
        /** 二维码显示中（每 10 秒查询一次支付状态） */
        SHOWING,
        /** 支付成功 */
        SUCCESS
    }

    private final OrderService orderService;
    private final EtmService etmService;
    private final Scheduler scheduler;
    private final Listener listener;

    /**
     * Both are passed unchanged to each order request.
     */
    private int paymentId;
    private int rechargeItemId;
    /**
     * Stays false until setPaymentParams first runs; becoming visible before that requests
     * nothing.
     */
    private boolean paramsSet;
    /**
     * The last value from setVisible, kept apart from state so that setPaymentParams knows whether
     * to order at once.
     */
    private boolean showing;
    /** 是否已显示过二维码 */
    private boolean firstQrShown;
    /**
     * The baseline expiry time from the first status reply after a fresh QR code. Payment is
     * detected when a later reply differs from it.
     */
    private long successTime;
    /** successTime 是否已被首次记录 */
    private boolean successTimeRecorded;
    /**
     * While true, scheduleTimeout does nothing, so a QR code that arrives during a pause is shown
     * but not polled until resume.
     */
    private boolean paused;
    /**
     * Incremented by each requestOrder, markSuccess and destroy; each order callback carries the
     * value it was issued with.
     */
    private int orderSeq;
    private State state = State.IDLE;
    @Nullable
    private Scheduler.CancelHandle timeoutHandle;
    private boolean destroyed;

    public ScanPayController(@NonNull OrderService orderService,
                             @NonNull EtmService etmService,
                             @NonNull Scheduler scheduler,
                             @NonNull Listener listener) {
        this.orderService = orderService;
        this.etmService = etmService;
        this.scheduler = scheduler;
        this.listener = listener;
    }

    /**
     * Stops polling and clears firstQrShown, so the next QR code records a fresh baseline, then
     * notifies the listener.
     */
    private synchronized void resetState() {
        cancelTimeout();
        state = State.IDLE;
        firstQrShown = false;
        listener.onReset();
    }

    private synchronized void queryExpiryAndCallback() {
        // The reply may arrive on another thread after the view has changed, so onEtmResult
        // rechecks destroyed and isActiveView under the lock.
        etmService.queryStatus((expireTime, isVip) ->
                dispatchEtmResult(this, expireTime, isVip));
    }

    /**
     * Example: a new QR code appears and the immediate query returns 1000, which becomes the
     * baseline. Later replies of 1000, or any reply with isVip false, leave the code showing. A
     * reply of 5000 with isVip true moves to SUCCESS and fires onPaymentSuccess once, because the
     * timer is cancelled and SUCCESS is not an active view.
     */
    private synchronized void onEtmResult(long etmExpireTime, boolean isVip) {
        if (destroyed || !isActiveView()) {
            return;
        }
        // 首次记录已知过期时间（包括初始为0的情况）
        if (!successTimeRecorded) {
            successTime = etmExpireTime;
            successTimeRecorded = true;
            return;
        }
        // 时间未变 或 不是VIP → 尚未支付，继续展示
        if (etmExpireTime == successTime || !isVip) {
            return;
        }
        // 过期时间变了且是VIP → 支付成功
        cancelTimeout();
        state = State.SUCCESS;
        firstQrShown = false;
        listener.onPaymentSuccess();
    }

    /**
     * A refreshed QR code keeps the existing baseline because firstQrShown is already true; only
     * the first code after a reset clears successTimeRecorded.
     */
    private synchronized void onSuccess(int seq, @NonNull String alipayUrl) {
        if (destroyed) return;
        if (seq != orderSeq) return;         // 过期请求，丢弃
        if (state != State.ORDERING) return;  // 不在下单中（可能已被隐藏或重置）
        boolean firstTime = !firstQrShown;
        state = State.SHOWING;
        firstQrShown = true;
        listener.onQrCodeReady(alipayUrl);
        if (firstTime) {
            successTimeRecorded = false;    // 标记需要重新记录过期时间
        }
        // If the timer is still running from an earlier code, as after refresh, this returns at
        // once and polling keeps its existing schedule without an extra immediate query.
        scheduleTimeout();
    }

    private synchronized void onFailure(int seq) {
        if (destroyed) return;
        if (seq != orderSeq) return;
        if (state != State.ORDERING) return;
        // A failed refresh also drops the previous QR code and polling. With showing still true,
        // only setPaymentParams or a hide-then-show cycle starts another order.
        cancelTimeout();
        state = State.IDLE;
        firstQrShown = false;
        listener.onOrderFailed();
    }

    /** 当前应处于"展示中"状态（SHOWING 或 ORDERING-with-prior-QR）。 */
    private boolean isActiveView() {
        return state == State.SHOWING || (state == State.ORDERING && firstQrShown);
    }

    /** 定时触发：查询过期信息。 */
    private synchronized void onCheckTimeout() {
        // Ticks that arrive after a hide, a success or destroy do nothing here.
        if (destroyed || !isActiveView()) return;
        queryExpiryAndCallback();
    }

    private synchronized void requestOrder() {
        // Apart from destroy, nothing leaves SUCCESS, so later shows, parameter changes or
        // refreshes request no new order.
        if (destroyed || state == State.SUCCESS) return;
        // The callback captures this value; any later requestOrder, markSuccess or destroy makes
        // it stale.
        int mySeq = ++orderSeq;
        state = State.ORDERING;
        orderService.requestOrder(paymentId, rechargeItemId, new OrderService.Callback() {
            @Override
            public void onSuccess(@NonNull String alipayUrl) {
                dispatchOrderSuccess(ScanPayController.this, mySeq, alipayUrl);
            }

            @Override
            public void onFailure() {
                dispatchOrderFailed(ScanPayController.this, mySeq);
            }
        });
    }

    // ---- Timeout 生命周期 ----

    private synchronized void scheduleTimeout() {
        // Skips while paused, while already scheduled, or while no QR code is active, for example
        // while the first order is still pending.
        if (paused || timeoutHandle != null || !isActiveView()) return;
        // 立即检测一次，不等待第一次 10s 超时
        queryExpiryAndCallback();
        timeoutHandle = scheduler.schedule(10_000, new Runnable() {
            @Override
            public void run() {
                dispatchTimeout(ScanPayController.this);
            }
        });
    }

    private synchronized void cancelTimeout() {
        if (timeoutHandle != null) {
            timeoutHandle.cancel();
            timeoutHandle = null;
        }
    }

    // =====================================================================
    //  Public API
    // =====================================================================

    /**
     * 销毁控制器。递增 orderSeq 使飞行中请求失效，取消定时器。
     * 调用后控制器不可再用，所有回调将被丢弃。
     */
    public synchronized void destroy() {
        if (destroyed) return;
        destroyed = true;
        orderSeq++;
        cancelTimeout();
        firstQrShown = false;
        // Unlike resetState, this does not notify the listener.
        state = State.IDLE;
    }

    /** 标记支付成功：进入 SUCCESS 状态。 */
    public synchronized void markSuccess() {
        // Unlike a payment detected in onEtmResult, this path does not call
        // listener.onPaymentSuccess.
        if (destroyed || state == State.SUCCESS) return;
        orderSeq++; // 使飞行中请求失效
        cancelTimeout();
        state = State.SUCCESS;
        firstQrShown = false;
    }

    /** 页面暂停：取消超时定时器。 */
    public synchronized void pause() {
        if (destroyed) return;
        paused = true;
        cancelTimeout();
    }

    /** 页面恢复：重置暂停标记并重新调度超时定时器（SUCCESS 时跳过）。 */
    public synchronized void resume() {
        if (destroyed) return;
        // A resume without a prior pause is ignored, so it never causes an extra immediate status
        // query.
        if (!paused) return;
        paused = false;
        // scheduleTimeout 内 isActiveView() 会按需守门
        scheduleTimeout();
    }

    /** 手动刷新二维码（仅当前已在 SHOWING 状态时生效）。 */
    public synchronized void refresh() {
        if (destroyed || state != State.SHOWING) return;
        // Polling continues during the new order, because ORDERING with firstQrShown still counts
        // as an active view.
        requestOrder();
    }

    /**
     * 设置支付参数。
     *
     * @param paymentId    签约 ID
     * @param rechargeItemId 产品 ID
     */
    public synchronized void setPaymentParams(int paymentId, int rechargeItemId) {
        if (destroyed) return;
        this.paymentId = paymentId;
        this.rechargeItemId = rechargeItemId;
        this.paramsSet = true;
        // Already visible: the order starts now with the new parameters; otherwise it waits for
        // setVisible(true).
        if (this.showing) {
            requestOrder();
        }
    }

    /**
     * 设置视图可见性。
     *
     * @param visible true 表示视图可见；false 表示视图隐藏/被遮挡。
     */
    public synchronized void setVisible(boolean visible) {
        if (destroyed) return;
        boolean was = this.showing;
        this.showing = visible;
        // Repeated calls with the same value do nothing, so an order is requested only on the
        // hidden-to-visible change.
        if (visible == was) return;
        // In SUCCESS neither hide branch applies, so hiding keeps the success state.
        if (!visible) {
            // 隐藏 → 清理状态，飞行中请求因状态不再是 ORDERING 而被丢弃
            if (isActiveView()) {
                resetState();
            } else if (state == State.ORDERING) {
                // 下单中隐藏，回到 IDLE
                state = State.IDLE;
            }
        } else {
            // 显示 → 仅在参数可用时请求下单
            if (paramsSet) {
                requestOrder();
            }
        }
    }

    // =====================================================================
    //  包内调度入口（供异步回调调用）
    // =====================================================================

    static void dispatchEtmResult(ScanPayController c, long t, boolean v) {
        // These package-level entry points forward async callbacks to the private synchronized
        // handlers, so the controller lock is taken before any state is read.
        c.onEtmResult(t, v);
    }

    static void dispatchTimeout(ScanPayController c) {
        c.onCheckTimeout();
    }

    static void dispatchOrderSuccess(ScanPayController c, int seq, String url) {
        c.onSuccess(seq, url);
    }

    static void dispatchOrderFailed(ScanPayController c, int seq) {
        c.onFailure(seq);
    }
}
