/*
 * Holds two entry names and their texts; xu1 is empty, so indexing it throws.
 */
package com.pelvolin.xiuxian;

public class srcPay {
    String[] name = {"免费元宝", "购买元宝"};
    String[] info = {"1、使用积分对兑换（免费）只要你下载其它应用就可以免费获得积分！", "2、支付宝购买，快捷安全。"};
    int[] xu1  = {};
}
