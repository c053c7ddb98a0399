/*
 * Fixed data for ten swords as parallel arrays that share one index from 0 to 9, with no methods.
 */
package com.pelvolin.xiuxian;

public class srcWeapons {
    String[] name = {"淬铁剑", "百炼剑", "青锋剑", "寒霜剑", "丹心剑",
            "碧涛剑", "流光剑", "藏锋剑", "多情剑", "孤穹"};
    int[] xu1  = {5, 13, 21, 31, 41, 51, 61, 71, 81, 91};
    int[] xu2  = {11, 23, 39, 55, 75, 95, 105, 135, 155, 175};
    /**
     * Each entry is a two-int pair rather than one value, e.g. index 0 holds {21, 25}; the second
     * number is always the larger.
     */
    int[][] expgj = new int[][]{{21, 25}, {47, 56}, {70, 84}, {98, 117}, {124, 148},
            {149, 179}, {173, 208}, {197, 236}, {220, 264}, {243, 292}};
    int[] zbjb = {900, 19000, 29000, 39000, 49000, 59000, 69000, 89000, 99000, 119000};
    int[][] srclist = new int[][]{
            {7, 1, 0, 1, 200},
            {7, 7, 0, 1, 1000},
            {8, 4, 2, 1, 1300},
            {8, 6, 3, 1, 1700},
            {8, 9, 5, 1, 2100},
            {9, 4, 5, 1, 2300},
            {9, 7, 5, 1, 3800},
            {9, 13, 5, 1, 4200},
            {10, 3, 6, 1, 5100},
            {10, 6, 6, 1, 6200},
    };
}
