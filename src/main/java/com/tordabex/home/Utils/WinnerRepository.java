package com.tordabex.home.Utils;

import com.tordabex.home.bean.WinUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Winners shown one row at a time in the lottery page's marquee: a masked user, the verb and the
 * prize. No server sends them; the rows are kept here.
 */
public class WinnerRepository {

    public static List<WinUserInfoBean> getWinners() {
        List<WinUserInfoBean> winners = new ArrayList<>();
        winners.add(new WinUserInfoBean("用户138****2561", "抽中了", "7天会员"));
        winners.add(new WinUserInfoBean("用户159****0472", "抽中了", "10分钟会员"));
        winners.add(new WinUserInfoBean("用户186****7315", "抽中了", "1天会员"));
        winners.add(new WinUserInfoBean("用户137****9048", "抽中了", "30天会员"));
        winners.add(new WinUserInfoBean("用户152****3629", "抽中了", "1折年卡"));
        return winners;
    }
}
