/* The records of the render test, laid out as the host writes and sizes them. */

/* A clipping sphere: two tags the host writes (a depth format, a channel order), centre and radius. */
typedef struct
{
	int format;
	int order;
	float x, y, z;
	float radius;
} Clip;

/* What a work item found for its pixel: seven 4-byte fields. */
typedef struct
{
	int x, y;
	int clip;     /* the clip the ray met first, -1 for none */
	uint color;   /* the image's pixel */
	float u, v;   /* the pixel on the image plane, -1 to 1 */
	float depth;
} Fragment;
