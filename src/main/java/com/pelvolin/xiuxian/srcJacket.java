/*
 * Holds a fixed table of ten entries in the same layout as srcHead: name, xu1, xu2, expdef, exphp,
 * zbjb and ten five-int srclist rows; no values are computed.
 */
package com.pelvolin.xiuxian;

public class srcJacket {
	String name[] = {
			"锁子战甲",
			"秘银战甲",
			"紫金战甲",

			"炼狱金甲",
			"凝血战甲",
			"天心战甲",
			
			"应龙战甲",
			"奇门战甲",
			"金汤战甲",
			"麒麟战甲"
			};
	int xu1[] = {7,15,23,33,43,53,63,73,83,93};
	int xu2[] = {17,33,49,69,89,109,129,149,169,189};
	int expdef[] = {96,114,205,261,329,403,476,572,674,784};//防守	 
	int exphp[] = {10,22,34,46,58,80,96,111,127,142};//生命	 
	int zbjb[] = {1600,18000,24000,32000,41000,53000,68000,82000,91000,102000};	//装备价格
	int srclist[][] = {
			{7,2,0,1,160},{7,8,0,1,360},
			{8,1,2,1,580},{8,5,3,1,720},{8,12,5,1,2200},
			{9,1,5,1,3300},{9,1,5,1,4500},{9,4,5,1,6700},
			{10,1,6,1,9900},{10,3,6,1,10300}
			};

	public srcJacket(){
		
	}
}
