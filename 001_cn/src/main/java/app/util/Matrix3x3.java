/*
 * Holds a 3x3 float matrix as nine values, copying arrays in and out so callers never share its
 * storage.
 */
package app.util;

public class Matrix3x3 {
	private float[] values = new float[9];

	public Matrix3x3() {
	}

	public Matrix3x3(float[] values) {
		this();
		this.setValues(values);
	}

	public Matrix3x3 copy() {
		Matrix3x3 response = new Matrix3x3(this.toArray());
		return response;
	}

	public float[] toArray() {
		float[] response = new float[9];
		System.arraycopy(values, 0, response, 0, 9);
		return response;
	}

	/**
	 * Valid only for scale-plus-offset matrices: indices 0 and 4 are read as scales, 2 and 5 as
	 * offsets, and the rest are reset to identity. For example, scale 2 with offset 10 becomes 0.5
	 * with offset -5.
	 */
	public Matrix3x3 inverse() {
		float[] response = this.copy().toArray();
		response[0] = 1f / values[0];
		response[1] = 0f;
		response[2] = (values[2] / values[0] * -1f);
		response[3] = 0f;
		response[4] = 1f / values[4];
		response[5] = (values[5] / values[4] * -1f);
		response[6] = 0f;
		response[7] = 0f;
		response[8] = 1f;
		return new Matrix3x3(response);
	}

	/**
	 * Copies as many entries as given: fewer than nine leave the rest unchanged, and more than
	 * nine throw ArrayIndexOutOfBoundsException.
	 */
	public void setValues(float[] values) {
		int length = values.length;
		for (int i = 0; i < length; i++) {
			this.values[i] = values[i];
		}
	}
}
