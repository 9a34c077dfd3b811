/* The reduce test: fill the values, then sum them by work group. */

/* values[i] = value */
__kernel void fill(int value, __global int* values)
{
	values[ITEM] = value;
}

/*
 * sums[g] = the sum of the values of work group g; scratch holds one int per work item of the
 * group. With TREE_REDUCTION the group adds pairs in log2(group size) steps, else its first work
 * item adds them one by one.
 */
__kernel void reduce(__global const int* values, __global int* sums, __local int* scratch)
{
	int local_id = get_local_id(0);
	int size = get_local_size(0);
	scratch[local_id] = values[ITEM];
	barrier(CLK_LOCAL_MEM_FENCE);
#ifdef TREE_REDUCTION
	for (int step = size / 2; step > 0; step /= 2)
	{
		if (local_id < step)
			scratch[local_id] += scratch[local_id + step];
		barrier(CLK_LOCAL_MEM_FENCE);
	}
#else
	if (local_id == 0)
		for (int i = 1; i < size; i++)
			scratch[0] += scratch[i];
#endif
	if (local_id == 0)
		sums[get_group_id(0)] = scratch[0];
}
