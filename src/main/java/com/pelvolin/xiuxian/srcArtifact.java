/*
 * Holds a fixed table of forty named items in four groups of ten, with zbid numbering them 80 to
 * 119 in order, so index n has id 80 + n, e.g. index 10 has 90. xu1 has forty entries; xu2, vale1,
 * vale2, vale3 and the expgj pairs have ten each.
 */
package com.pelvolin.xiuxian;

public class srcArtifact {
	String name[] = {
			"火神剑","阴阳夺魄剑","诛魔剑",
			"太阳神剑","渡厄天剑","北斗七星剑",
			"青索剑","紫郢剑",
			"元屠","阿鼻",
			
			"火神项链","幽冥项链","祥龙项链",
			"九阳项链","天劫项链","破军项链",
			"天枢项链","天璇项链",
			"斗魁项链","璇玑项链",
			
			"火神戒指","噬魂戒指","祥龙戒指",
			"重日戒指","天雷戒指","贪狼戒指",
			"天玑戒指","天权戒指",
			"噬天戒指","戮神戒指",
			
			"火神腰佩","幽泉腰佩","祥龙腰佩",
			"九阳腰佩","天运腰佩","七杀腰佩",
			"玉衡腰佩","开阳腰佩",
			"仙灵腰佩","魔煞腰佩"
			};
	int zbid[] = {
			80,81,82,
			83,84,85,
			86,87,
			88,89,
			
			90,91,92,
			93,94,95,
			96,97,	
			98,99,
			
			100,101,102,
			103,104,105,
			106,107,	
			108,109,
			
			110,111,112,
			113,114,115,
			116,117,
			118,119
			};
	int zbpj[] = new int[40];
	int xu1[] = {
			21,31,41,
			51,61,71,
			81,81,91,
			91,
			
			22,32,42,
			52,62,72,
			82,82,92,
			92,
			
			24,34,44,
			54,64,74,
			84,84,94,
			94,
			
			23, 33, 43,
			53, 63, 73,
			83, 83, 93,
			93
			};
	int xu2[] = {32,48,64,88,132,196,264,262,354,353};
	int expgj[][] = {
			{75,89},{103,120},
			{130,153},{156,186},{180,218},{237,256},
			{250,313},{255,314},{312,345},
			{313,356}
			};			//初始攻击
	int vale1[] = {115,147,179,215,256,304,412,411,600,600};
	int vale2[] = {12,16,20,26,32,38,46,46,52,52};
	int vale3[] = {120,150,180,220,260,310,360,360,420,420};
	int zbjb =500;	//装备价格
	/**
	 * Fills zbpj at positions 1 to 9 of each group of ten with 1, 2, 3, 4, 5, 6, 6, 7, 7;
	 * positions 0, 10, 20 and 30 are never set and keep Java's default 0.
	 */
	public srcArtifact(){
		zbpj[1] = 1;
		zbpj[2] = 2;
		zbpj[3] = 3;
		zbpj[4] = 4;
		zbpj[5] = 5;
		zbpj[6] = 6;
		zbpj[7] = 6;
		zbpj[8] = 7;
		zbpj[9] = 7;
		zbpj[11] = 1;
		zbpj[12] = 2;
		zbpj[13] = 3;
		zbpj[14] = 4;
		zbpj[15] = 5;
		zbpj[16] = 6;
		zbpj[17] = 6;
		zbpj[18] = 7;
		zbpj[19] = 7;
		zbpj[21] = 1;
		zbpj[22] = 2;
		zbpj[23] = 3;
		zbpj[24] = 4;
		zbpj[25] = 5;
		zbpj[26] = 6;
		zbpj[27] = 6;
		zbpj[28] = 7;
		zbpj[29] = 7;
		zbpj[31] = 1;
		zbpj[32] = 2;
		zbpj[33] = 3;
		zbpj[34] = 4;
		zbpj[35] = 5;
		zbpj[36] = 6;
		zbpj[37] = 6;
		zbpj[38] = 7;
		zbpj[39] = 7;
	}
}
