package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

/**
 * One entry of a recharge list's pay ways; nothing reads its fields.
 */
public class PayWayBean extends BaseBean {
}
