/*
 * Names 22 materials, indexed 0 to 21, plus one shared basejb value.
 */
package com.pelvolin.xiuxian;

public class srcSrc {
    String[] name = {"元符木", "玄灵木", "菩提木", "砂石", "碎石",
            "磨石", "刚玉", "生铁", "高炭钢", "百炼钢",
            "合金钢", "原木", "粗木", "精木", "高级木料",
            "煤粉", "烟煤", "无烟煤", "焦炭", "真铜锭",
            "玄铁锭", "秘银锭"};
    int basejb = 50;
}
