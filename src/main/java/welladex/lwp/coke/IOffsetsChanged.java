/*
 * Declares one callback receiving a previous offset, a delta, offsets and offset steps.
 */
package welladex.lwp.coke;

public interface IOffsetsChanged {
	abstract void offsetsChanged(float prev_offset,float dx, float xOffset,
			float yOffset, int xOffsetStep, int yOffsetStep);
}
