/*
 * Fixed data for ten boots as parallel arrays read by one index from 0 to 9; each name is the
 * srcPants name with 靴 in place of 腿甲.
 */
package com.pelvolin.xiuxian;

public class srcShoes {
    String[] name = {"锁子靴", "秘银靴", "紫金靴", "炼狱靴", "凝血靴",
            "天心靴", "应龙靴", "奇门靴", "金汤靴", "麒麟靴"};
    int[] xu1  = {6, 13, 21, 31, 41, 51, 61, 71, 81, 91};
    int[] xu2  = {15, 29, 45, 65, 85, 105, 125, 145, 165, 185};
    int[] expdef = {41, 65, 97, 129, 161, 199, 236, 279, 330, 384};
    int[] exphp = {9, 10, 16, 24, 31, 39, 47, 54, 62, 71};
    int[] zbjb = {800, 9000, 12000, 16000, 20500, 26500, 34000, 41000, 45500, 51000};
    /**
     * Rows keep the srcPants shape, but the first column runs 11 to 14 rather than 7 to 10.
     */
    int[][] srclist = new int[][]{
            {11, 1, 0, 1, 160},
            {11, 4, 0, 1, 360},
            {12, 1, 2, 1, 580},
            {12, 5, 3, 1, 720},
            {12, 7, 5, 1, 2200},
            {13, 1, 5, 1, 3300},
            {13, 1, 5, 1, 4500},
            {13, 6, 5, 1, 6700},
            {14, 1, 6, 1, 9900},
            {14, 2, 6, 1, 10300},
    };
}
