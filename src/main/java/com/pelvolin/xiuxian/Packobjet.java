package com.pelvolin.xiuxian;

/**
 * One item: a pack cell or an equipped slot. -1 in vale marks an empty cell, no affix, never
 * enhanced and a free socket.
 */
public class Packobjet {
	String name = "";
	int vale[] = new int[22];

	public Packobjet() {
		for (int i = 0; i < vale.length; i++) {
			vale[i] = -1;
		}
	}

	// Copies the name and every value into dst's own array.
	public void objetcopy(Packobjet dst) {
		dst.name = name;
		// Only vale.length values are copied; dst's array has the same length of 22, so every slot
		// is overwritten, -1 included.
		System.arraycopy(vale, 0, dst.vale, 0, vale.length);
	}
}
