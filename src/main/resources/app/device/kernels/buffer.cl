/*
 * The buffer test: each kernel copies the numRows x numCols matrix of values (stored with a stride
 * of numRows) into out, reading it in its own order. With CHECK_BOUNDS the work items past the
 * matrix (the padding up to the work group size) do nothing.
 */

/* out[i] = values[i]: neighbouring work items read neighbouring values */
__kernel void copy_linear(int numRows, int numCols, __global const int* values, __global int* out)
{
	int i = get_global_id(0);
#ifdef CHECK_BOUNDS
	if (i >= numRows * numCols)
		return;
#endif
	out[i] = values[i];
}

/* out gets the transposed matrix: neighbouring work items read values numRows apart */
__kernel void copy_transposed(int numRows, int numCols, __global const int* values, __global int* out)
{
	int i = get_global_id(0);
#ifdef CHECK_BOUNDS
	if (i >= numRows * numCols)
		return;
#endif
	int row = i % numCols;
	int col = i / numCols;
	out[i] = values[col + row * numRows];
}

/* each work item copies four values at once; the first quarter of the work items does all */
__kernel void copy_int4(int numRows, int numCols, __global const int* values, __global int* out)
{
	int i = get_global_id(0);
#ifdef CHECK_BOUNDS
	if (4 * i + 3 >= numRows * numCols)
		return;
#endif
	vstore4(vload4(i, values), i, out);
}
