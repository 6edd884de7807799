/*
 * Declares an activity that takes all of its behavior from BaseWXEntryActivity and adds nothing.
 */
package com.bilibili.excalibur.misc.wxapi;

import com.calvalio.cashier_h5.BaseWXEntryActivity;

public class WXPayEntryActivity extends BaseWXEntryActivity {
}
