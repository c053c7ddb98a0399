/*
 * Holds the names of ten maps in an array indexed from zero.
 */
package com.pelvolin.xiuxian;

public class maplist {
	
	// 地图名称
	String[] maptitle = {"凝翠崖", "陷空山",  "冰龙洞", "云仙山","仙踪林", 
							"灵仙岛","雪龙山", "无边海", "虚天灵地","天神战场"};


}
