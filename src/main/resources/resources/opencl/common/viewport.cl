/*
 * The view of a distance image (DistanceFieldBuilder): an eye, its forward and up directions, and
 * an image of width x height pixels whose width spans the view's angle on the plane one unit in
 * front of the eye. Pixel (x, y) counts from the top left corner.
 */
#ifdef DISTANCE_FIELD

typedef struct
{
	float3 eye;
	float3 forward;
	float3 up;
	float3 right;
	float pixel;	/* the size of a pixel on the plane one unit in front of the eye */
	int width;
	int height;
} Viewport;

Viewport make_viewport(int width, int height, float angle, float3 eye, float3 forward, float3 up)
{
	Viewport v;
	v.eye = eye;
	v.forward = normalize(forward);
	v.right = normalize(cross(v.forward, up));
	v.up = cross(v.right, v.forward);
	v.pixel = 2.0f * tan(0.5f * angle) / width;
	v.width = width;
	v.height = height;
	return v;
}

/* the unit direction from the eye through the centre of pixel (x, y) */
float3 pixel_direction(const Viewport* v, int x, int y)
{
	float u = (x + 0.5f - 0.5f * v->width) * v->pixel;
	float w = -(y + 0.5f - 0.5f * v->height) * v->pixel;
	return normalize(v->forward + u * v->right + w * v->up);
}

/*
 * The index of the pixel the point falls on (y * width + x) and its distance from the eye;
 * -1 for a point nearer than the near distance along the view or outside the image.
 */
int pixel_of(const Viewport* v, float3 p, float near, float* distance)
{
	float3 d = p - v->eye;
	float depth = dot(d, v->forward);
	if (depth < near)
		return -1;
	int x = (int) round(0.5f * v->width + dot(d, v->right) / depth / v->pixel);
	int y = (int) round(0.5f * v->height - dot(d, v->up) / depth / v->pixel);
	if (x < 0 || x >= v->width || y < 0 || y >= v->height)
		return -1;
	*distance = length(d);
	return y * v->width + x;
}

/* the point moved by the row-major 4 x 4 matrix m (the first 16 values of a transform) */
float3 move_point(__global const float* m, float3 p)
{
	return (float3)(m[0] * p.x + m[1] * p.y + m[2] * p.z + m[3],
	                m[4] * p.x + m[5] * p.y + m[6] * p.z + m[7],
	                m[8] * p.x + m[9] * p.y + m[10] * p.z + m[11]);
}

#endif
