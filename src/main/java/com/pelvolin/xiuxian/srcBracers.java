/*
 * Holds a fixed table of ten entries: name and the ten-entry arrays xu1, xu2, expdef, exphp and
 * zbjb, plus ten five-int rows in srclist. Nothing is computed, and the constructor is empty.
 */
package com.pelvolin.xiuxian;

public class srcBracers {
	String name[] = {
			"锁子袖甲",
			"秘银袖甲",
			"紫金袖甲",
			"炼狱袖甲",
			
			"凝血袖甲",
			"天心袖甲",
			"应龙袖甲",
			"奇门袖甲",
			
			"金汤袖甲",
			"麒麟袖甲"
			};
	
	int xu1[] =	 {9,19,29,
			39,49,59,
			69,79,89,
			99};
	int xu2[] = {25,41,57,77,97,117,137,157,177,197};
	
	int expdef[] = {68,86,115,147,179,215,256,304,356,411};//防守	 
	
	int exphp[] = {8,14,21,29,37,44,52,60,67,75};//生命	 
	
	int zbjb[] = {700,10000,13000,17000,21000,23000,38000,42000,51000,62000};
	
	int srclist[][] = {
			{7,1,0,1,160},{7,5,0,1,360},
			{8,3,2,1,580},{8,7,3,1,720},{8,7,5,1,2200},
			{9,1,5,1,3300},{9,4,5,1,4500},{9,8,5,1,6700},
			{10,1,6,1,9900},{10,3,6,1,10300}
			};
	
	
	public srcBracers(){
		
	}
}
