/* Shared by the atomic and the reduce tests. */

#ifdef USE_ATOMICS
#pragma OPENCL EXTENSION cl_khr_global_int32_base_atomics : enable
#endif

/* the index of this work item in a one-dimensional range */
#define ITEM ((int) get_global_id(0))
