/*
 * Holds fixed, package-private tables of names and ascending level numbers, filled in as field
 * initializers.
 */
package com.pelvolin.xiuxian;

public class taskonedaylist {

	String[] taskname = {"空空的仓库","清理杂木","猴子的石头","看看"};
	int[] tasklv = {0,16,24,34,44,54,64,74,84,94};
	
	String[] npcname = {""};
	String[] taskinfo = {""};
	
	int[] taskoverinfo = {8,16,24,34,44,54,64,74,84,94};
	
	
	public taskonedaylist(){
		
	}
	
}
