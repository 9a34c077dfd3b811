/*
 * The distance image of a box (min and max corners, along the axes): each pixel gets the distance
 * from the eye along its ray to where the ray enters the box; 0 when the ray misses it or the eye
 * is inside it.
 */
__kernel void render_box(__global float* out, int width, int height, float angle,
                         float eyeX, float eyeY, float eyeZ,
                         float forwardX, float forwardY, float forwardZ,
                         float upX, float upY, float upZ,
                         float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
{
	int index = get_global_id(0);
	if (index >= width * height)
		return;
	Viewport v = make_viewport(width, height, angle, (float3)(eyeX, eyeY, eyeZ),
	                           (float3)(forwardX, forwardY, forwardZ), (float3)(upX, upY, upZ));
	float3 d = pixel_direction(&v, index % width, index / width);
	float3 lo = ((float3)(minX, minY, minZ) - v.eye) / d;
	float3 hi = ((float3)(maxX, maxY, maxZ) - v.eye) / d;
	float3 near = fmin(lo, hi);
	float3 far = fmax(lo, hi);
	float enter = fmax(fmax(near.x, near.y), near.z);
	float leave = fmin(fmin(far.x, far.y), far.z);
	out[index] = (enter > 0.0f && enter <= leave) ? enter : 0.0f;
}
