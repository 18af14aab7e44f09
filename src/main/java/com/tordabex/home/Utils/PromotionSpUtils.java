package com.tordabex.home.Utils;

import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;

/**
 * DataHelper keys and reads of the two promotions: promotion one runs a countdown to an end time
 * in epoch seconds; promotion two pops up at most once per interval.
 */
public class PromotionSpUtils {

    /** End time of promotion one, in epoch seconds; 0 once it has ended. */
    public static final String countdownKey = "promotion_countdown_end";

    /** When promotion two was last shown, in epoch milliseconds. */
    public static final String promotionTwoTimeKey = "promotion_two_show_time";

    private static final long POPUP_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /**
     * The end of promotion one in epoch seconds, or 0 when it has ended. The first call starts the
     * countdown from the config's countdownTime (seconds) and stores its end.
     */
    public static long getPromotionEndTime() {
        if (DataHelper.getBoolean(AssistantApp.getApp(), "PROMOTION_ACTIVITY_ENDED", false)) {
            return 0;
        }
        long now = System.currentTimeMillis() / 1000L;
        long endTime = DataHelper.getLong(AssistantApp.getApp(), countdownKey);
        long countdownTime = AppConfig.getConfig().getCountdownTime();
        if (endTime == 0 && countdownTime > 0) {
            endTime = now + countdownTime;
            DataHelper.putLong(AssistantApp.getApp(), countdownKey, endTime);
        }
        return endTime > now ? endTime : 0;
    }

    /**
     * True when promotion two was never shown or was last shown a day or more ago.
     */
    public static boolean isPopupIntervalElapsed() {
        long lastShown = DataHelper.getLong(AssistantApp.getApp(), promotionTwoTimeKey);
        return System.currentTimeMillis() - lastShown >= POPUP_INTERVAL_MS;
    }
}
