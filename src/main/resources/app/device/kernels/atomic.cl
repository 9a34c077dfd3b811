/* The atomic test: each work item changes its own value with an atomic operation. */

/* values[i] += amount */
__kernel void add_each(int amount, __global int* values)
{
	atomic_add(&values[ITEM], amount);
}

/* values[i] -= amount */
__kernel void sub_each(int amount, __global int* values)
{
	atomic_sub(&values[ITEM], amount);
}

/* values[i] += 1 */
__kernel void inc_each(__global int* values)
{
	atomic_inc(&values[ITEM]);
}
