/*
 * Fixed data for ten leg-armor items, kept as parallel arrays that one index from 0 to 9 reads
 * together; there are no methods.
 */
package com.pelvolin.xiuxian;

public class srcPants {
    String[] name = {"锁子腿甲", "秘银腿甲", "紫金腿甲", "炼狱腿甲", "凝血腿甲",
            "天心腿甲", "应龙腿甲", "奇门腿甲", "金汤腿甲", "麒麟腿甲"};
    int[] xu1  = {8, 18, 26, 36, 46, 56, 66, 76, 86, 96};
    int[] xu2  = {23, 39, 55, 75, 95, 105, 135, 155, 175, 195};
    int[] expdef = {96, 114, 205, 261, 329, 403, 476, 572, 674, 784};
    int[] exphp = {11, 22, 34, 46, 58, 80, 96, 111, 127, 142};
    int[] zbjb = {1600, 18000, 24000, 32000, 41000, 53000, 68000, 82000, 91000, 102000};
    /**
     * One five-int row per index, e.g. index 3 pairs with {8, 5, 3, 1, 720}.
     */
    int[][] srclist = new int[][]{
            {7, 1, 0, 1, 160},
            {7, 5, 0, 1, 360},
            {8, 1, 2, 1, 580},
            {8, 5, 3, 1, 720},
            {8, 6, 5, 1, 2200},
            {9, 1, 5, 1, 3300},
            {9, 1, 5, 1, 4500},
            {9, 5, 5, 1, 6700},
            {10, 1, 6, 1, 9900},
            {10, 1, 6, 1, 10300},
    };
}
