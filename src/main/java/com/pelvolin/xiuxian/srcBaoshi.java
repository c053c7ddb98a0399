/*
 * Holds four entries as same-length arrays (name, info, bslv and the int pairs in xu1 and expbuf);
 * only the last entry has an expbuf of {0, 0}.
 */
package com.pelvolin.xiuxian;

public class srcBaoshi {
	String name[] = {
			"1级火红石",
			"1级黄沉石",
			"1级白雾石",
			
			"幻灵石"
			};
	String info[] = {
			"镶嵌效果：镶嵌在装备上增加10点防御，镶嵌在武器上增加7点攻击。\n镶嵌要求：装备级别大于1级",
			"镶嵌效果：镶嵌在装备上增加10点血量，镶嵌在武器上增加10点血量。\n镶嵌要求：装备级别大于1级",
			"镶嵌效果：镶嵌在装备上增加8点真气，镶嵌在武器上增加8真气。\n镶嵌要求：装备级别大于1级",
			
			"天地灵力，日月光华沉淀而生，用于强化装备。"
			};
	int[] bslv = {1,1,1,1};
	int[][] xu1 = {  {1,10},{1,10},{1,10}, {1,2}    };
	int[][] expbuf = { {10,7},{10,10},{8,8}, {0,0}   };
	public srcBaoshi(){
	}
}
