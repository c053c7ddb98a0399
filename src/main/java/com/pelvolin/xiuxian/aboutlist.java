/*
 * An empty public class in the game's package, declaring no members.
 */
package com.pelvolin.xiuxian;

public class aboutlist
{
}
