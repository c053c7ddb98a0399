/*
 * Fixed data for ten rings as parallel arrays read by one shared index from 0 to 9; unlike the
 * armor tables it has a single xu array.
 */
package com.pelvolin.xiuxian;

public class srcRing {
    String[] name = {"猫眼戒", "犀角戒", "象牙戒", "掠虹戒", "疾电戒",
    "噬魂戒", "惊雷戒", "沉星戒", "破军戒", "无双戒"};
    int[] xu  = {7, 14, 22, 32, 42, 52, 62, 72, 82, 92};
    int[] expgj = {4, 8, 11, 15, 19, 22, 26, 29, 33, 36};
    int[] zbjb = {700, 10000, 13000, 17000, 21000, 23000, 38000, 42000, 51000, 62000};
    /**
     * Five ints per row, one row per ring index.
     */
    int[][] srclist = new int[][]{
            {7, 1, 0, 1, 70},
            {7, 4, 0, 1, 100},
            {8, 2, 2, 1, 130},
            {8, 6, 3, 1, 170},
            {8, 6, 5, 1, 210},
            {9, 1, 5, 1, 230},
            {9, 4, 5, 1, 380},
            {9, 4, 5, 1, 420},
            {10, 1, 6, 1, 510},
            {10, 1, 6, 1, 620},
    };
}
