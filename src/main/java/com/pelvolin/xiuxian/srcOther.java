/*
 * Holds eight entries as same-length name, info and xu1 arrays; the xu1 pairs start with 1 for the
 * first six, then 2 and 3.
 */
package com.pelvolin.xiuxian;

public class srcOther {
	String name[] = {
			"一元石",
			"两仪石",
			"三才石",
			"四象石",
			"五行石",
			"六合石",
			"七星石",
			"八卦石"
			};
	String info[] = {
			"天地灵力，日月光华沉淀而生，灵力含量较少。",
			"天地灵力，日月光华沉淀而生，灵力含量比一元石多。",
			"天地灵力，日月光华沉淀而生，灵力含量比两仪石多。",
			"天地灵力，日月光华沉淀而生，灵力含量比三才石多。",
			"天地灵力，日月光华沉淀而生，灵力含量比四象石多。",
			"天地灵力，日月光华沉淀而生，灵力含量比五行石多。",
			"天地灵力，日月光华沉淀而生，灵力含量比六合石多。",
			"天地灵力，日月光华沉淀而生，灵力含量比七星石多。"
			};

	int xu1[][] =	 {
			{1,50},{1,30},{1,17},{1,9},{1,5},{1,1},{2,1},{3,1}
			};
	
	public srcOther(){
		
	}
}
