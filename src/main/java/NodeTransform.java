/**
 * A node transform in fixed point: a 3x3 rotation-and-scale matrix (4096 = 1.0) whose columns are
 * the right, up and forward axes, and a translation in world units. It also keeps the Euler angles
 * (4096 per turn) and the scale it was built from. M = T * Ry * Rx * Rz * S.
 */
public final class NodeTransform
{
	private int m00, m01, m02, m10, m11, m12, m20, m21, m22;
	private int tx, ty, tz;
	private int ax, ay, az;
	private int sx, sy, sz;
	private short flags;

	private static NodeTransform scratch = new NodeTransform();

	public NodeTransform()
	{
		m00 = m11 = m22 = 4096;
		sx = sy = sz = 4096;
	}

	public final void translate(int x, int y, int z)
	{
		tx += x;
		ty += y;
		tz += z;
	}

	/** Sets the translation. */
	public final void setTranslation(int x, int y, int z)
	{
		tx = x;
		ty = y;
		tz = z;
	}

	/** Sets the Euler angles. */
	public final void setAngles(int x, int y, int z)
	{
		ax = x;
		ay = y;
		az = z;
		rebuild();
	}

	/** Adds to the Euler angles. */
	public final void addAngles(int x, int y, int z)
	{
		ax += x;
		ay += y;
		az += z;
		rebuild();
	}

	public final void setScale(int x, int y, int z)
	{
		sx = x;
		sy = y;
		sz = z;
		rebuild();
	}

	private void rebuild()
	{
		long cx = MathTables.cos(ax), snx = MathTables.sin(ax);
		long cy = MathTables.cos(ay), sny = MathTables.sin(ay);
		long cz = MathTables.cos(az), snz = MathTables.sin(az);
		// Ry * Rx * Rz, each product brought back to 4096 = 1.0
		long r00 = (cy * cz + (sny * snx >> 12) * snz) >> 12;
		long r01 = (-cy * snz + (sny * snx >> 12) * cz) >> 12;
		long r02 = sny * cx >> 12;
		long r10 = cx * snz >> 12;
		long r11 = cx * cz >> 12;
		long r12 = -snx;
		long r20 = (-sny * cz + (cy * snx >> 12) * snz) >> 12;
		long r21 = (sny * snz + (cy * snx >> 12) * cz) >> 12;
		long r22 = cy * cx >> 12;
		m00 = (int) (r00 * sx >> 12);
		m10 = (int) (r10 * sx >> 12);
		m20 = (int) (r20 * sx >> 12);
		m01 = (int) (r01 * sy >> 12);
		m11 = (int) (r11 * sy >> 12);
		m21 = (int) (r21 * sy >> 12);
		m02 = (int) (r02 * sz >> 12);
		m12 = (int) (r12 * sz >> 12);
		m22 = (int) (r22 * sz >> 12);
	}

	public final void set(NodeTransform o)
	{
		m00 = o.m00; m01 = o.m01; m02 = o.m02;
		m10 = o.m10; m11 = o.m11; m12 = o.m12;
		m20 = o.m20; m21 = o.m21; m22 = o.m22;
		tx = o.tx; ty = o.ty; tz = o.tz;
		ax = o.ax; ay = o.ay; az = o.az;
		sx = o.sx; sy = o.sy; sz = o.sz;
		flags = o.flags;
	}

	/** The three unit axes become the matrix columns; scale and translation are kept. */
	public final void setAxes(Vec3 x, Vec3 y, Vec3 z)
	{
		m00 = (int) ((long) x.x * sx >> 12);
		m10 = (int) ((long) x.y * sx >> 12);
		m20 = (int) ((long) x.z * sx >> 12);
		m01 = (int) ((long) y.x * sy >> 12);
		m11 = (int) ((long) y.y * sy >> 12);
		m21 = (int) ((long) y.z * sy >> 12);
		m02 = (int) ((long) z.x * sz >> 12);
		m12 = (int) ((long) z.y * sz >> 12);
		m22 = (int) ((long) z.z * sz >> 12);
	}

	public final void setFlags(short s)
	{
		flags = s;
	}

	public final int getTx() { return tx; }
	public final int getTy() { return ty; }
	public final int getTz() { return tz; }
	public final int getRightX() { return m00; }
	public final int getRightY() { return m10; }
	public final int getRightZ() { return m20; }
	public final int getUpX() { return m01; }
	public final int getUpY() { return m11; }
	public final int getUpZ() { return m21; }
	public final int getForwardX() { return m02; }
	public final int getForwardY() { return m12; }
	public final int getForwardZ() { return m22; }
	public final int getAngleX() { return ax; }
	public final int getAngleY() { return ay; }
	public final int getAngleZ() { return az; }

	/** out = this * a; out may be this or a. */
	public final NodeTransform multiply(NodeTransform a, NodeTransform out)
	{
		long n00 = ((long) m00 * a.m00 + (long) m01 * a.m10 + (long) m02 * a.m20) >> 12;
		long n01 = ((long) m00 * a.m01 + (long) m01 * a.m11 + (long) m02 * a.m21) >> 12;
		long n02 = ((long) m00 * a.m02 + (long) m01 * a.m12 + (long) m02 * a.m22) >> 12;
		long n10 = ((long) m10 * a.m00 + (long) m11 * a.m10 + (long) m12 * a.m20) >> 12;
		long n11 = ((long) m10 * a.m01 + (long) m11 * a.m11 + (long) m12 * a.m21) >> 12;
		long n12 = ((long) m10 * a.m02 + (long) m11 * a.m12 + (long) m12 * a.m22) >> 12;
		long n20 = ((long) m20 * a.m00 + (long) m21 * a.m10 + (long) m22 * a.m20) >> 12;
		long n21 = ((long) m20 * a.m01 + (long) m21 * a.m11 + (long) m22 * a.m21) >> 12;
		long n22 = ((long) m20 * a.m02 + (long) m21 * a.m12 + (long) m22 * a.m22) >> 12;
		long nx = (((long) m00 * a.tx + (long) m01 * a.ty + (long) m02 * a.tz) >> 12) + tx;
		long ny = (((long) m10 * a.tx + (long) m11 * a.ty + (long) m12 * a.tz) >> 12) + ty;
		long nz = (((long) m20 * a.tx + (long) m21 * a.ty + (long) m22 * a.tz) >> 12) + tz;
		out.m00 = (int) n00; out.m01 = (int) n01; out.m02 = (int) n02;
		out.m10 = (int) n10; out.m11 = (int) n11; out.m12 = (int) n12;
		out.m20 = (int) n20; out.m21 = (int) n21; out.m22 = (int) n22;
		out.tx = (int) nx; out.ty = (int) ny; out.tz = (int) nz;
		return out;
	}

	public final Vec3 getTranslation(Vec3 out)
	{
		out.x = tx;
		out.y = ty;
		out.z = tz;
		return out;
	}

	public final Vec3 getAxisZ(Vec3 out)
	{
		out.x = m02;
		out.y = m12;
		out.z = m22;
		return out;
	}

	/** Turns each vector by the matrix, without the translation. */
	public final Vec3[] transformNormals(Vec3[] in, Vec3[] out)
	{
		for (int i = 0; i < in.length; i++)
		{
			Vec3 v = in[i];
			int x = (int) (((long) m00 * v.x + (long) m01 * v.y + (long) m02 * v.z) >> 12);
			int y = (int) (((long) m10 * v.x + (long) m11 * v.y + (long) m12 * v.z) >> 12);
			int z = (int) (((long) m20 * v.x + (long) m21 * v.y + (long) m22 * v.z) >> 12);
			out[i].setComponents(x, y, z);
		}
		return out;
	}

	/** p = M * p, in place. */
	public final Vec3 transformPoint(Vec3 p)
	{
		int x = (int) ((((long) m00 * p.x + (long) m01 * p.y + (long) m02 * p.z) >> 12) + tx);
		int y = (int) ((((long) m10 * p.x + (long) m11 * p.y + (long) m12 * p.z) >> 12) + ty);
		int z = (int) ((((long) m20 * p.x + (long) m21 * p.y + (long) m22 * p.z) >> 12) + tz);
		p.setComponents(x, y, z);
		return p;
	}

	/** p = M^-1 * p, in place; the columns are taken as orthogonal. */
	public final Vec3 transformToLocal(Vec3 p)
	{
		long dx = p.x - tx, dy = p.y - ty, dz = p.z - tz;
		p.setComponents(column(m00, m10, m20, dx, dy, dz), column(m01, m11, m21, dx, dy, dz), column(m02, m12, m22, dx, dy, dz));
		return p;
	}

	// The component of d along one column, divided by the column's squared length.
	private static int column(long cx, long cy, long cz, long dx, long dy, long dz)
	{
		long lengthSquared = cx * cx + cy * cy + cz * cz;
		if (lengthSquared == 0)
		{
			return 0;
		}
		return (int) (((cx * dx + cy * dy + cz * dz) << 12) / lengthSquared);
	}

	/** out = this^-1; the columns are taken as orthogonal. */
	public final NodeTransform inverseTransform(NodeTransform out)
	{
		long l0 = (long) m00 * m00 + (long) m10 * m10 + (long) m20 * m20;
		long l1 = (long) m01 * m01 + (long) m11 * m11 + (long) m21 * m21;
		long l2 = (long) m02 * m02 + (long) m12 * m12 + (long) m22 * m22;
		// Row i of the inverse is column i divided by its squared length.
		int n00 = inverse(m00, l0), n01 = inverse(m10, l0), n02 = inverse(m20, l0);
		int n10 = inverse(m01, l1), n11 = inverse(m11, l1), n12 = inverse(m21, l1);
		int n20 = inverse(m02, l2), n21 = inverse(m12, l2), n22 = inverse(m22, l2);
		int x = tx, y = ty, z = tz;
		out.m00 = n00; out.m01 = n01; out.m02 = n02;
		out.m10 = n10; out.m11 = n11; out.m12 = n12;
		out.m20 = n20; out.m21 = n21; out.m22 = n22;
		out.tx = (int) -(((long) n00 * x + (long) n01 * y + (long) n02 * z) >> 12);
		out.ty = (int) -(((long) n10 * x + (long) n11 * y + (long) n12 * z) >> 12);
		out.tz = (int) -(((long) n20 * x + (long) n21 * y + (long) n22 * z) >> 12);
		return out;
	}

	private static int inverse(long c, long lengthSquared)
	{
		return lengthSquared == 0 ? 0 : (int) ((c << 24) / lengthSquared);
	}

	/** out = this^-1 * world: a world matrix seen from this one (the camera). */
	public final NodeTransform transformToView(NodeTransform world, NodeTransform out)
	{
		return inverseTransform(scratch).multiply(world, out);
	}

	/** Row-major 4x4 for Transform.set. */
	public final void getMatrix(float[] m)
	{
		m[0] = m00 / 4096f; m[1] = m01 / 4096f; m[2] = m02 / 4096f; m[3] = tx;
		m[4] = m10 / 4096f; m[5] = m11 / 4096f; m[6] = m12 / 4096f; m[7] = ty;
		m[8] = m20 / 4096f; m[9] = m21 / 4096f; m[10] = m22 / 4096f; m[11] = tz;
		m[12] = 0f; m[13] = 0f; m[14] = 0f; m[15] = 1f;
	}
}
