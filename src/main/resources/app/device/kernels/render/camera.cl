/* The view of the render test: parallel rays along +z through the image plane z = 0. */

/* the point p (w = 1) or the direction p (w = 0) moved by the row-major 4 x 4 matrix m */
float3 transform(__global const float* m, float3 p, float w)
{
	return (float3)(m[0] * p.x + m[1] * p.y + m[2] * p.z + m[3] * w,
	                m[4] * p.x + m[5] * p.y + m[6] * p.z + m[7] * w,
	                m[8] * p.x + m[9] * p.y + m[10] * p.z + m[11] * w);
}

/* the ray of pixel (x, y): it starts at (u, v, 0) on the image plane, u and v from -1 to 1, y up */
void pixel_ray(int x, int y, int width, int height, __global const float* matrix,
               float2* uv, float3* origin, float3* direction)
{
	*uv = (float2)(2.0f * (x + 0.5f) / width - 1.0f, 1.0f - 2.0f * (y + 0.5f) / height);
	*origin = transform(matrix, (float3)((*uv).x, (*uv).y, 0.0f), 1.0f);
	*direction = normalize(transform(matrix, (float3)(0.0f, 0.0f, 1.0f), 0.0f));
}
