// Stand-in for AndEngine, which no registry serves: the alignment of a text's lines.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	RIGHT
}
