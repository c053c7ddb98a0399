/*
 * Holds a player's save state in six nested sections: base stats, an eight-value array, nine
 * equipment slots, a 7×5 pack grid, task lists, and a 5×6 tile grid. getdata joins each section's
 * getStr output into one string, one section per line, in a fixed order. Each section's setdata
 * parses its own line back in the same field order its getStr writes. The equipment and pack
 * sections hold null slots until their init runs, so reset (or their init) must come before getStr
 * or setdata on them.
 */
package com.pelvolin.xiuxian;

/**
 * reset reinitialises only the base, eight-value, pack and equipment sections; tasks and the tile
 * grid keep their current values.
 */
public class playinfo {
	playbaseinfo nbaseinfo = new playbaseinfo();
	playjn nplayjn = new playjn();
	playzblist nplayzblist = new playzblist();
	playtask nplaytask = new playtask();
	playPack nplayPack = new playPack();
	ytinfo nytinfo = new ytinfo();

	public String getdata() {
		String info = "";
		info += nbaseinfo.getStr();
		info += "\n";
		info += nplayjn.getStr();
		info += "\n";
		info += nplayzblist.getStr();
		info += "\n";
		info += nplaytask.getStr();
		info += "\n";
		info += nplayPack.getStr();
		info += "\n";
		info += nytinfo.getStr();
		info += "\n";
		return info;
	}

	public void reset() {
		nbaseinfo.init();
		nplayjn.init();
		nplayPack.init();
		nplayzblist.init();
	}

	public class playbaseinfo {
		String name = "";
		/**
		 * Index 11 starts at 1 and, after init, index 15 holds 50; the other entries are zero.
		 */
		int baseinfo[] = new int[20];

		public playbaseinfo() {
			baseinfo[11] = 1;
		}

		/**
		 * Writes the name followed by all 20 ints, each with a trailing comma; setdata reads the
		 * name at split index 0 and the ints at indexes 1 to 20.
		 */
		public String getStr() {
			String info = name + ",";
			for (int i = 0; i < 20; i++) {
				info += baseinfo[i] + ",";
			}
			return info;
		}

		public void setdata(String data) {
			name = data.split(",")[0];
			for (int i = 0; i < 20; i++) {
				baseinfo[i] = Integer.valueOf(data.split(",")[i + 1]);
			}

		}

		public void init() {
			name = "";
			for (int i = 0; i < 20; i++) {
				// Unlike the constructor, init also sets index 15 to 50.
				if (i != 15) {
					baseinfo[i] = 0;
				} else {
					baseinfo[i] = 50;
				}
			}
			baseinfo[11] = 1;
		}
	}

	public class playjn {
		int jn[] = new int[8];

		public String getStr() {
			String info = "";
			for (int i = 0; i < 8; i++) {
				info += jn[i] + ",";
			}
			return info;
		}

		public void setdata(String data) {
			for (int i = 0; i < 8; i++) {
				jn[i] = Integer.valueOf(data.split(",")[i]);
			}
		}

		public void init() {
			for (int i = 0; i < 8; i++) {
				jn[i] = 0;
			}
		}

	}

	public class playzblist {
		Packobjet pzblist[] = new Packobjet[9];

		public String getStr() {
			String info = "";
			for (int k = 0; k < 9; k++) {
				info += pzblist[k].name + ",";
				// Each slot writes its name plus vale.length values, so the field count per slot
				// depends on each Packobjet's array length.
				for (int j = 0; j < pzblist[k].vale.length; j++) {
					info += pzblist[k].vale[j] + ",";
				}
			}
			return info;
		}

		/**
		 * The parse cursor j advances by 1 + vale.length per slot, so this only lines up if the
		 * existing slots have the same vale lengths as when the string was written.
		 */
		public void setdata(String data) {
			int j = 0;
			for (int k = 0; k < 9; k++) {

				pzblist[k].name = data.split(",")[j];
				j++;
				for (int p = 0; p < pzblist[k].vale.length; p++) {
					pzblist[k].vale[p] = Integer.valueOf(data.split(",")[j]);
					j++;
				}
				// Adds 6 to the shared counter for every slot parsed, giving 54 for the nine
				// slots.
				XiuxianActivity.prt += 6;
			}
		}

		public void init() {
			for (int k = 0; k < 9; k++) {
				pzblist[k] = new Packobjet();
			}
		}

	}

	public class playPack {
		Packobjet pPack[][] = new Packobjet[7][5];

		public String getStr() {
			String info = "";
			// The row index i is the outer loop, so slots go out as pPack[0][0]..pPack[6][0], then
			// pPack[0][1], and so on; slot (k, i) is entry i*7 + k, e.g. (3, 2) is entry 17.
			for (int i = 0; i < 5; i++) {
				for (int k = 0; k < 7; k++) {
					info += pPack[k][i].name + ",";
					for (int j = 0; j < pPack[k][i].vale.length; j++) {
						info += pPack[k][i].vale[j] + ",";
					}

				}
			}
			return info;
		}

		/**
		 * Reads slots in the same row-by-row order getStr writes, with the same per-slot field
		 * count.
		 */
		public void setdata(String data) {
			int j = 0;
			for (int i = 0; i < 5; i++) {
				for (int k = 0; k < 7; k++) {
					pPack[k][i].name = data.split(",")[j];
					j++;
					for (int p = 0; p < pPack[k][i].vale.length; p++) {
						pPack[k][i].vale[p] = Integer
								.valueOf(data.split(",")[j]);
						j++;
					}
					XiuxianActivity.prt += 6;
				}
			}
		}

		public void init() {
			for (int i = 0; i < 5; i++) {
				for (int k = 0; k < 7; k++) {
					pPack[k][i] = new Packobjet();
				}
			}
		}
	}

	public class playtask {
		int tasklist[] = new int[100];
		int onedaylist[] = new int[100];
		int fblist[] = new int[100];

		/**
		 * Every entry of all three lists starts at -1.
		 */
		public playtask() {
			for (int i = 0; i < 100; i++) {
				tasklist[i] = -1;
			}
			for (int i = 0; i < 100; i++) {
				onedaylist[i] = -1;
			}
			for (int i = 0; i < 100; i++) {
				fblist[i] = -1;
			}
		}

		public String getStr() {
			String info = "";
			for (int i = 0; i < 100; i++) {
				info += tasklist[i] + ",";
			}
			for (int i = 0; i < 100; i++) {
				info += onedaylist[i] + ",";
			}
			for (int i = 0; i < 100; i++) {
				info += fblist[i] + ",";
			}
			return info;
		}

		/**
		 * Expects 300 values: 0–99 go to tasklist, 100–199 to onedaylist and 200–299 to fblist.
		 */
		public void setdata(String data) {
			for (int i = 0; i < 100; i++) {
				tasklist[i] = Integer.valueOf(data.split(",")[i]);
			}
			for (int i = 100; i < 200; i++) {
				onedaylist[i - 100] = Integer.valueOf(data.split(",")[i]);
			}
			for (int i = 200; i < 300; i++) {
				fblist[i - 200] = Integer.valueOf(data.split(",")[i]);
			}
		}
	}

	public class ytinfo {
		public class ycinfo {
			int tileid = 1;
			int ycid = -1;
			long time = 0;
		}

		ycinfo yt[][] = new ycinfo[5][6];

		/**
		 * Rows 0 and 1 get tileid 3 and rows 2–4 keep 1; every cell starts with ycid -1 and time
		 * 0.
		 */
		public ytinfo() {
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 6; j++) {
					yt[i][j] = new ycinfo();
					if (i < 2) {
						yt[i][j].tileid = 3;
					}
				}
			}
		}

		public String getStr() {
			String info = "";
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 6; j++) {
					info += yt[i][j].tileid + ",";
					info += yt[i][j].ycid + ",";
					info += yt[i][j].time + ",";
				}
			}
			return info;
		}

		/**
		 * Each cell takes three consecutive fields (tileid, ycid, time), row by row, 90 in all;
		 * time is parsed as a long.
		 */
		public void setdata(String data) {
			int k = 0;
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 6; j++) {
					yt[i][j].tileid = Integer.valueOf(data.split(",")[k]);
					k++;
					yt[i][j].ycid = Integer.valueOf(data.split(",")[k]);
					k++;
					yt[i][j].time = Long.valueOf(data.split(",")[k]);
					k++;
				}
			}
		}
	}

}
