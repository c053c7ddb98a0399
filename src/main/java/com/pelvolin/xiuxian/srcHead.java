/*
 * Holds a fixed table of ten entries in the same layout as srcBracers: names, ten-entry xu1, xu2,
 * expdef, exphp and zbjb arrays, and ten five-int srclist rows.
 */
package com.pelvolin.xiuxian;

public class srcHead {
	String name[] = {
			"虎头盔",
			"怒旌盔",
			"五遁盔",
			
			"分光盔",
			"阎魔盔",
			"归元盔",
			
			"辟邪盔",
			"吞云盔",
			
			"振霆盔",
			"天河盔"
			};
	int xu1[] = {8,16,24,
			34,44,54,
			64,74,
			84, 94};
	int xu2[] = {19,35,51,71,91,111,131,151,171,191};
	int expdef[] = {56,77,104,135,169,205,242,290,341,396};//防守
	int exphp[] = {6,12,18,26,34,41,49,57,64,72};//生命
	int zbjb[] = {600,12000,18000,26000,34000,41000,49000,57000,64000,72000};	//装备价格
	int srclist[][] = {
			{11,1,0,1,150},{11,5,0,1,300},
			{12,1,2,1,500},{12,6,3,1,700},{12,6,5,1,1100},
			{13,1,5,1,1300},{13,3,5,1,1500},{13,6,5,1,1700},
			{14,1,6,1,1900},{14,3,6,1,2300}
			};
	public srcHead(){
	}
}
