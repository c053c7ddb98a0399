/*
 * Fourteen seed names, each the srcYaocai name at the same index plus 种子; xu1 matches srcYaocai's
 * except 0 replaces 1.
 */
package com.pelvolin.xiuxian;

public class srcZhong {
    String[] name = {"首乌种子", "天仙子种子", "茯苓种子", "郁金香种子", "红萼梅种子",
            "木蝴蝶种子", "醍醐香种子", "千金子种子", "紫丹参种子", "盘龙草种子",
            "虎耳草种子", "九里香种子", "蛇含草种子", "婆罗子种子"};
    int[] xu1  = {0, 10, 20, 30, 40, 50, 60, 0, 10, 20, 30, 40, 50, 60};
    int zzjb = 10;
}
