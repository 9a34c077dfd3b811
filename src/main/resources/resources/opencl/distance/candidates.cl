/*
 * Projects the points of a candidate (x, y, z floats each) into the distance image: for each point
 * the index of the pixel it falls on (0 when it falls on none) and its distance from the eye. The
 * points are first moved by the transform (ClContext.putTransform: its matrix, row by row). Each
 * work item takes every global-size-th point, so any number of work items covers them all.
 */
__kernel void project_candidates(__global const float* vertices, int count, __global const float* transform,
                                 __global int* pixels, __global float* distances, int width, int height,
                                 float angle, float near,
                                 float eyeX, float eyeY, float eyeZ,
                                 float forwardX, float forwardY, float forwardZ,
                                 float upX, float upY, float upZ)
{
	Viewport v = make_viewport(width, height, angle, (float3)(eyeX, eyeY, eyeZ),
	                           (float3)(forwardX, forwardY, forwardZ), (float3)(upX, upY, upZ));
	for (int i = get_global_id(0); i < count; i += get_global_size(0))
	{
		float3 p = move_point(transform, (float3)(vertices[3 * i], vertices[3 * i + 1], vertices[3 * i + 2]));
		float distance = 0.0f;
		int pixel = pixel_of(&v, p, near, &distance);
		pixels[i] = pixel < 0 ? 0 : pixel;
		distances[i] = pixel < 0 ? 0.0f : distance;
	}
}
