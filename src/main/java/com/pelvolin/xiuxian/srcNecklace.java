/*
 * Holds ten entries with a single xu array in place of xu1 and xu2 and no exphp. Its zbjb matches
 * srcBracers's exactly, and srclist has ten five-int rows.
 */
package com.pelvolin.xiuxian;

public class srcNecklace {
	String name[] = {
			"翠微项链",
			"碧丝项链",
			"晴光项链",
			
			"青云项链",
			"迷花项链",
			"绿琦项链",
			
			"清辉项链",
			"忘机项链",
			
			"佛骨项链",
			"神光项链"
			};
	int xu[] =	 {9,17,27,
			37,47,
			57,67,
			77,87, 97};
	int expdef[] = {35,45,56,75,95,117,135,158,182,201};//法防	 
	int zbjb[] = {700,10000,13000,17000,21000,23000,38000,42000,51000,62000};
	int srclist[][] = {
			{3,1,0,1,160},{3,4,0,1,360},
			{4,2,2,1,580},{4,6,3,1,720},{4,6,5,1,2200},
			{5,1,5,1,3300},{5,4,5,1,4500},{5,4,5,1,6700},
			{6,1,6,1,9900},{6,1,6,1,10300}
			};
	
	public srcNecklace(){
		
	}
}
