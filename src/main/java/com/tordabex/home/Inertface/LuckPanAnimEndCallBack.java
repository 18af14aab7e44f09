/*
 * Implementers get one call, carrying the reward type string, when the spin finishes.
 */
package com.tordabex.home.Inertface;

//幸运转盘动画结束回调
public interface LuckPanAnimEndCallBack {
    void onAnimationEnd(String rewardType);
}
