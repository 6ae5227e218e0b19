/*
 * Tracks an axis-aligned box enclosing every point or box passed to testAndResize, by keeping a
 * per-axis minimum and maximum vector. The first call seeds both corners from its argument, and
 * later calls only widen them one axis at a time.
 */
package tf.models;

import tf.Vector3;

public class BoundingBox {

	private Vector3 maxValues = new Vector3();

	private Vector3 minValues = new Vector3();

	/**
	 * Stays false until the first testAndResize call, so that the default-constructed corners are
	 * never compared against real extents.
	 */
	boolean isInit = false;

	public void testAndResize(Vector3 v) {

		if (!isInit) {
			// Init
			maxValues = new Vector3(v);
			minValues = new Vector3(v);

			isInit = true;

		} else {
			// Each axis is compared separately: a point (5, -1, 2) against max (3, 4, 2) raises
			// only max.x to 5.
			if (v.x > maxValues.x) {
				maxValues.x = v.x;
			}
			if (v.y > maxValues.y) {
				maxValues.y = v.y;
			}

			if (v.z > maxValues.z) {
				maxValues.z = v.z;
			}

			if (v.x < minValues.x) {
				minValues.x = v.x;
			}
			if (v.y < minValues.y) {
				minValues.y = v.y;
			}

			if (v.z < minValues.z) {
				minValues.z = v.z;
			}
		}

	}
	


	public final Vector3 getUpperLimit() {
		
		return maxValues.clone();
	}

	public final Vector3 getLowerLimit() {

		return minValues.clone();
	}

	@Override
	public String toString() {

		return minValues + ", " + maxValues;
	}
	
	public void testAndResize(BoundingBox bb) {
		
		if (!isInit) {
			// Init
			maxValues = bb.maxValues.clone();
			minValues = bb.minValues.clone();

			isInit = true;

		} else {
			// Merges another box by folding its max corner into this max and its min corner into
			// this min, per axis.
			if (bb.maxValues.x > maxValues.x) {
				maxValues.x = bb.maxValues.x;
			}
			if (bb.maxValues.y > maxValues.y) {
				maxValues.y = bb.maxValues.y;
			}

			if (bb.maxValues.z > maxValues.z) {
				maxValues.z = bb.maxValues.z;
			}

			if (bb.minValues.x < minValues.x) {
				minValues.x = bb.minValues.x;
			}
			if (bb.minValues.y < minValues.y) {
				minValues.y = bb.minValues.y;
			}

			if (bb.minValues.z < minValues.z) {
				minValues.z = bb.minValues.z;
			}
		}
		
		
	}

}
