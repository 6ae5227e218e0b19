/*
 * Mutable three-component double vector; clone copies through the copy constructor and toString
 * prints the components as (x, y, z).
 */
package tf;

public class Vector3 {

	public double x;
	public double y;
	public double z;

	public Vector3() {
	}

	public Vector3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3(Vector3 v) {
		this(v.x, v.y, v.z);
	}

	@Override
	public Vector3 clone() {
		return new Vector3(this);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}

}
