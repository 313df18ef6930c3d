/*
 * Immutable-style 3D point helper: each rotation turns the point about one axis by an angle in
 * degrees, and project maps it to screen coordinates, always returning a new vector and leaving
 * this one unchanged.
 */
package com.velverix.org.customview;

public class Vector3D {

	protected double x;
	protected double y;
	protected double z;

	public Vector3D()
	{
		this.z = 0.0;
		this.y = 0.0;
		this.x = 0.0;
	}

	public Vector3D(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Degrees are converted to radians first; for example, rotating (0,1,0) by 90 gives about
	 * (0,0,1).
	 */
	public Vector3D rotateX(double angle)
	{
		double rad, cosa, sina, yn, zn;
		
		rad = Math.PI * angle / 180;
		cosa = Math.cos(rad);
		sina = Math.sin(rad);
		yn = this.y * cosa - this.z * sina;
		zn = this.y * sina + this.z * cosa;

		return new Vector3D(this.x, yn, zn);
	}

	public Vector3D rotateY(double angle)
	{
		double rad, cosa, sina, zn, xn;
		
		rad = Math.PI * angle / 180;
		cosa = Math.cos(rad);
		sina = Math.sin(rad);
		zn = this.z * cosa - this.x * sina;
		xn = this.z * sina + this.x * cosa;

		return new Vector3D(xn, this.y, zn);
	}

	public Vector3D rotateZ(double angle)
	{
		double rad, cosa, sina, xn, yn;
		
		rad = Math.PI * angle / 180;
		cosa = Math.cos(rad);
		sina = Math.sin(rad);
		xn = this.x * cosa - this.y * sina;
		yn = this.x * sina + this.y * cosa;

		return new Vector3D(xn, yn, this.z);
	}

	/**
	 * The scale factor is fov divided by (viewDistance + z), and the centre offsets use integer
	 * division. For example, width 200, fov 100, viewDistance 100, z 0 and x 10 give factor 1 and
	 * screen x 110, while a width of 201 would still add 100. The original z is kept in the
	 * result.
	 */
	public Vector3D project(int viewWidth, int viewHeight, float fov, float viewDistance)
	{
		double factor, xn, yn;
		
		factor = fov / (viewDistance + this.z);
		xn = this.x * factor + viewWidth / 2;
		yn = this.y * factor + viewHeight / 2;

		return new Vector3D(xn, yn, this.z);
	}

}
