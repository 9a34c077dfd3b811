/*
 * Where the ray (origin o, unit direction d) enters the sphere: the distance along the ray,
 * negative when the ray starts inside it; +infinity when the ray misses it or the sphere is behind.
 */
float enter_clip(float3 o, float3 d, __global const Clip* clip)
{
	float3 toCentre = o - (float3)(clip->x, clip->y, clip->z);
	float b = dot(toCentre, d);
	float c = dot(toCentre, toCentre) - clip->radius * clip->radius;
	float disc = b * b - c;
	if (disc < 0.0f || -b + sqrt(disc) < 0.0f)
		return INFINITY;
	return -b - sqrt(disc);
}
