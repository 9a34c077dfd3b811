/*
 * The render test: the depth image of the clips seen through the image, one work item a pixel.
 * The two kernels differ in the order in which the work items take the pixels. With CHECK_BOUNDS
 * the work items past the image (the padding up to the work group size) do nothing.
 */

/* work item i takes pixel (i % width, i / width): neighbouring items, neighbouring pixels of a row */
__kernel void render_rows(__global float* depth, __global const uchar4* image, __global const uchar* clipping,
                          __global Fragment* fragments, __global const float* matrix, int width, int height)
{
	int i = get_global_id(0);
#ifdef CHECK_BOUNDS
	if (i >= width * height)
		return;
#endif
	int x = i % width;
	int y = i / width;
	depth[y * width + x] = pixel_depth(x, y, width, height, image, clipping, matrix, &fragments[i]);
}

/* work item i takes pixel (i / height, i % height): neighbouring items, neighbouring pixels of a column */
__kernel void render_columns(__global float* depth, __global const uchar4* image, __global const uchar* clipping,
                             __global Fragment* fragments, __global const float* matrix, int width, int height)
{
	int i = get_global_id(0);
#ifdef CHECK_BOUNDS
	if (i >= width * height)
		return;
#endif
	int x = i / height;
	int y = i % height;
	depth[y * width + x] = pixel_depth(x, y, width, height, image, clipping, matrix, &fragments[i]);
}
