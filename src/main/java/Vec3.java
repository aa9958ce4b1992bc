/** Three-component vector in 20.12 fixed point. */
public final class Vec3
{
 public Vec3(int x, int y, int z)
 {
 	this.x = x;
 	this.y = y;
 	this.z = z;
 }

 public Vec3()
 {
 	z = y = x = 0;
 }

 public final void copyFrom(Vec3 source)
 {
 	x = source.x;
 	y = source.y;
 	z = source.z;
 }

 public final void setComponents(int x, int y, int z)
 {
 	this.x = x;
 	this.y = y;
 	this.z = z;
 }

 public final int dot(Vec3 b)
 {
 	// Each product is shifted back by 12 before summing, so the result is also 20.12: (4096,0,0)
 	// with itself gives 4096, that is 1.0. The products are int, so each must fit in 32 bits.
 	return (x * b.x >> 12) + (y * b.y >> 12) + (z * b.z >> 12);
 }

 public final Vec3 cross(Vec3 b, Vec3 result)
 {
 	result.x = (y * b.z >> 12) - (z * b.y >> 12);
 	result.y = (z * b.x >> 12) - (x * b.z >> 12);
 	result.z = (x * b.y >> 12) - (y * b.x >> 12);
 	return result;
 }

 public final void crossAssign(Vec3 b)
 {
 	// Old x and y are kept because the new x and y are written before the later lines read them.
 	int oldX = x;
 	int oldY = y;
    x = (y * b.z >> 12) - (z * b.y >> 12);
    y = (z * b.x >> 12) - (oldX * b.z >> 12);
    z = (oldX * b.y >> 12) - (oldY * b.x >> 12);
 }

 public final void add(Vec3 b)
 {
 					x += b.x;
 					y += b.y;
 					z += b.z;
 }

 public final void subtract(Vec3 b)
 {
 			x -= b.x;
 			y -= b.y;
 			z -= b.z;
 }

 public final void scale(int s)
 {
 			// The product is taken in long before the shift, so s = 2048, that is 0.5, halves each
 			// component without overflow.
 			x = (int) ((s * (long) x) >> 12);
 			y = (int) ((s * (long) y) >> 12);
 			z = (int) ((s * (long) z) >> 12);
 }

 public final Vec3 normalize(Vec3 result)
 {
 		// The squared length is summed in long, each term already shifted back to 20.12, then
 		// narrowed to int.
 		int lengthSquared = (int) ((((long) x * x) >> 12) + (((long) y * y) >> 12) + (((long) z * z) >> 12));
 		int invLength = MathTables.inverseSqrt(lengthSquared);
 			result.x = (x * invLength) >> 12;
 			result.y = (y * invLength) >> 12;
 			result.z = (z * invLength) >> 12;
 			return result;
 	}

 	public final void normalizeSelf()
 {
 		normalize(this);
 }

 public final String toString()
 {
 	return "AEVector3D | " + x + ",\t" + y + ",\t" + z;
 }

   public int x, y, z;

}
