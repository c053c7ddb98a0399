/*
 * Fourteen herbs in parallel arrays; indices 7 to 13 repeat the xu1 values of 0 to 6, so xu1 alone
 * does not tell two herbs apart.
 */
package com.pelvolin.xiuxian;

public class srcYaocai {
    String[] name = {"首乌", "天仙子", "茯苓", "郁金香", "红萼梅",
            "木蝴蝶", "醍醐香", "千金子", "紫丹参", "盘龙草",
            "虎耳草", "九里香", "蛇含草", "婆罗子"};
    int[] xu1  = {1, 10, 20, 30, 40, 50, 60, 1, 10, 20, 30, 40, 50, 60};
    int[] expbuf = {300, 350, 500, 750, 1125, 1400, 1760, 300, 350, 500, 750, 1130, 1515, 1860};
    int zbjb = 10;
}
