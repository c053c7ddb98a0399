/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package com.pelvolin.xiuxian;

public class srcMedicinefield {
	public srcMedicinefield(){
	}
}
