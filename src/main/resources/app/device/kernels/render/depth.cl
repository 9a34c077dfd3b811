/*
 * The depth of pixel (x, y): 0 where the image has no data (an all-zero pixel: transparent black,
 * or black in an image without alpha), else the distance along its ray to the nearest clip it
 * enters (+infinity for none). The clipping buffer holds the number of clips (an int), then the
 * clips. The work item's fragment records what it found.
 */
float pixel_depth(int x, int y, int width, int height, __global const uchar4* image,
                  __global const uchar* clipping, __global const float* matrix, __global Fragment* fragment)
{
	uchar4 pixel = image[y * width + x];
	float2 uv;
	float3 origin, direction;
	pixel_ray(x, y, width, height, matrix, &uv, &origin, &direction);

	int count = *(__global const int*) clipping;
	__global const Clip* clips = (__global const Clip*) (clipping + sizeof(int));
	int nearest = -1;
	float depth = INFINITY;
	for (int i = 0; i < count; i++)
	{
		float t = enter_clip(origin, direction, &clips[i]);
		if (t < depth)
		{
			depth = t;
			nearest = i;
		}
	}
	if (as_uint(pixel) == 0)
		depth = 0.0f;

	fragment->x = x;
	fragment->y = y;
	fragment->clip = nearest;
	fragment->color = as_uint(pixel);
	fragment->u = uv.x;
	fragment->v = uv.y;
	fragment->depth = depth;
	return depth;
}
