// Stand-in for AndEngine, which no registry serves: colours packed as ABGR ints.
package org.andengine.util.adt.color;

public class Color {
	public static final int BLACK_ABGR_PACKED_INT = 0xFF000000;
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
}
