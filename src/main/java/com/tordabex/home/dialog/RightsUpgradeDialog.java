/*
 * Declares a BaseDialog subclass and an empty CallBack interface, with no behaviour of its own.
 */
package com.tordabex.home.dialog;

import com.tordabex.base.BaseDialog;

public class RightsUpgradeDialog extends BaseDialog {
    protected RightsUpgradeDialog() {
        super(null);
    }

    public interface CallBack {}
}
