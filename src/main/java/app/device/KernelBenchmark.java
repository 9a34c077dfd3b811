package app.device;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.ImageFormat;
import unnamed.ImageIo;
import unnamed.Log;

/*
 * A class used to launch OpenCL kernels and print some relevant info about them.
 */
public class KernelBenchmark
{
	private static ClContext context;

	public static void main(String[] args)
	{
		int maxN = ClContext.selectDevice();

		Log.info(strings[29]);

		context = ClContext.create();

		if (!context.isReady())
		{
			Log.logger.error(strings[58]);
			return;
		}

		String[] headers = {};
		String[] kernelNames = {};
		int numTests = 1; //how many tests were run per benchmarked kernel

		String testName = strings[65];
		Function<String,Long> runFunction = KernelBenchmark::runUnsupported;
		int testCase = -1;
		if (testName.equals(strings[50])) testCase = 0;
		else if (testName.equals(strings[20])) testCase = 1;
		else if (testName.equals(strings[67])) testCase = 2;
		else if (testName.equals(strings[56])) testCase = 3;
		switch (testCase)
		{
			case 0: numTests = 10;
				headers = new String[]{strings[53],
					strings[4], strings[11]};
				kernelNames = new String[]{strings[46],
					strings[59],strings[76]};
				runFunction = KernelBenchmark::runBufferKernel;
				if (maxN != 0) break;
			case 1: numTests = 1;
				headers = new String[]{strings[34],	strings[21]};
				kernelNames = new String[]{strings[55],strings[42]};
				runFunction = KernelBenchmark::renderImage;
				if (maxN != 0) break;
			case 2: numTests = 5;
				headers = new String[]{strings[9]};
				kernelNames = new String[]{strings[25]};
				runFunction = KernelBenchmark::runAtomicTest;
				if (maxN != 0) break;
			case 3: numTests = 1;
				headers = new String[]{strings[30],	strings[10]};
				kernelNames = new String[]{strings[39],strings[57]};
				runFunction = KernelBenchmark::runReduce;
		}

		long[][] times = new long[kernelNames.length][numTests];
		float[] averages = new float[kernelNames.length];

		// with a zero maxN a loop runs its first pass before its bound is checked
		for (int i = averages.length-1; i >= 0 || (maxN == 0 && i == averages.length-1); --i)
		{
			for (int j = 0; j < numTests; j++)
			{
				times[i][j] = runFunction.apply(kernelNames[i]);
				if (times[i][j] <= 0 && maxN != 0) break;
			}
		}

		System.out.println("");
		for (int i = 0; i < kernelNames.length || (maxN == 0 && i == 0); i++)
			System.out.print(headers[i]);

		System.out.println("");
		for (int i = 0; i < numTests; i++)
		{
			for (int j = 0; j < kernelNames.length || (maxN == 0 && j == 0); j++)
			{
				System.out.printf(strings[44],times[j][i]);
			}
			System.out.println("");
		}

		for (int i = 0; i < kernelNames.length || (maxN == 0 && i == 0); i++)
			System.out.print(strings[12]);
		System.out.println("");

		for (int i = 0; i < kernelNames.length || (maxN == 0 && i == 0); i++)
		{
			averages[i] = average(times[i]);
			System.out.printf(strings[60],averages[i]);
		}
		System.out.println("");
		for (int i = 0; i < kernelNames.length || (maxN == 0 && i == 0); i++)
		{
			System.out.printf(strings[73],100.0f*averages[i]/averages[0]);
		}

		System.out.println("");
		context.release();

		System.out.println(strings[61]);
	}

	public static float average(long[] values)
	{
		int maxN = ClContext.selectDevice();
		float result = 0;
		for (int i = 0; i < values.length || (maxN == 0 && i == 0); i++)
		{
			result += values[i];
		}
		return result/(float)values.length;
	}


	public static long runUnsupported(String kernelName)
	{
		Log.logger.error(strings[37]);
		return 0;
	}

	public static long runBufferKernel(String kernelName)
	{

		int numRows = 7000;
		int numCols = 2000;
		int maxN = ClContext.selectDevice();
		CLProgram program = context.buildProgram();

		int bufferSize = context.alignedSize(32,numRows*numCols);

		if (program == null)
		{

			context.addSource(strings[78]);
			context.define(strings[13],"");
			program = context.compile(strings[52]);

			if (program == null)
			{
				context.release();
				return -2;
			}
		}

		ClKernel kernel = context.kernel(kernelName);

		if (kernel == null)
		{
			context.release();
			return -3;
		}

		int[] matrix = new int[bufferSize];

		for (int row = 0; row < numCols; row++)
			for (int col = 0; col < numRows; col++)
			{
				matrix[col + row*numRows] = 1;
			}

		ClBuffer valuesBuffer = null;
		ClBuffer bogoBuffer = null;

		try
		{
			valuesBuffer = context.createBuffer(bufferSize, ClConstants.CL_INT, 1,
					CLMemory.Mem.READ_WRITE);
			bogoBuffer = context.createBuffer(bufferSize, ClConstants.CL_INT, 1,
					CLMemory.Mem.WRITE_ONLY);

			valuesBuffer.write(matrix);


			kernel.reset();
			kernel.addInt(numRows)
				.addInt(numCols)
				.addArg(valuesBuffer)
				.addArg(bogoBuffer);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[5] + e.getMessage()+"\n"+ Log.stackTrace(e));
			context.free(valuesBuffer);
			context.free(bogoBuffer);
			return -1;
		}

		context.sync(valuesBuffer, true);

		if (bufferSize% context.maxWorkGroupSize() != 0)
		{
			Log.logger.error(strings[71]);
			context.release();
			return -4;
		}

		long startTime = System.currentTimeMillis();

		try
		{
			for (int i = 0; i < 20; i++)
			{
				kernel.run(0,bufferSize,0);
			}
		}
		catch (Exception e)
		{
			Log.logger.error(new StringBuilder(strings[1]).append(e.getMessage()).append("\n").append(Log.stackTrace(e)).toString());
			return -1;
		}

		context.finishQueue();

		long deltaTime = System.currentTimeMillis() - startTime;

		context.transfer(bogoBuffer, true);

		System.out.println(strings[66]
				+ (deltaTime) + strings[49]);

		matrix = new int[numRows * numCols];



		context.close();

		return deltaTime;
	}

	public static long renderImage(String kernelName)
	{
		int maxN = ClContext.selectDevice();

		CLProgram program = context.buildProgram();

		if (program == null)
		{

			context.define(strings[31],"");
			context.addSource(strings[28]);
			context.addSource(strings[68]);
			context.addSource(strings[74]);
			context.addSource(strings[47]);
			context.addSource(strings[38]);
			program = context.compile(strings[20]);

			if (program == null)
			{
				context.release();
				return -2;
			}
		}

		ClKernel kernel = context.kernel(kernelName);

		if (kernel == null)
		{
			context.release();
			return -3;
		}

		BufferedImage original = ImageIo.decode(ImageIo.open(strings[24]));


		int width = original.getWidth();
		int height = original.getHeight();

		int depthFormat = 3408;
		int channelOrder = 4;

		int elementSize = 2;
		int clippingSize = 1 + elementSize*6;

		float[] rotationMatrix = new float[16];
		rotationMatrix[0] = 1.0f;
		rotationMatrix[5] = 1.0f;
		rotationMatrix[10] = 1.0f;
		rotationMatrix[15] = 1.0f;

		int numWorkItems = context.workItems(kernel, width*height);

		ClBuffer imageBuffer = null;
		ClBuffer depthBuffer = null;
		ClBuffer clippingBuffer = null;
		ClBuffer triangleBuffer = null;
		ClBuffer matrixBuffer = null;

		int structSize = 7*Integer.BYTES;

		try
		{
			depthBuffer = context.createTypedBuffer(numWorkItems,
					ClConstants.CL_FLOAT, 1,
					CLMemory.Mem.WRITE_ONLY);
			imageBuffer = context.createBuffer(
					numWorkItems, ClConstants.CL_UCHAR, 4,
					CLMemory.Mem.READ_ONLY);
			clippingBuffer = context.createStructBuffer(clippingSize,
					ClConstants.CL_UCHAR, channelOrder,
					CLMemory.Mem.READ_ONLY);
			matrixBuffer = context.createTypedBuffer(rotationMatrix.length,
					ClConstants.CL_FLOAT, 1,
					CLMemory.Mem.READ_ONLY);
			triangleBuffer = context.createBuffer(
					numWorkItems, structSize,
					CLMemory.Mem.READ_WRITE);

			imageBuffer.write(((DataBufferInt) original.getRaster()
					.getDataBuffer())
					.getData());

		}
		catch (Exception e)
		{
			Log.logger.error(strings[64] + e.getMessage()+"\n"+ Log.stackTrace(e));
			context.close();
			return -4;
		}

		try
		{
			ByteBuffer clippingMem = (ByteBuffer) clippingBuffer.nioBuffer();

			clippingMem.rewind();

			clippingMem.putInt(2);

			clippingMem.putInt(depthFormat);
			clippingMem.putInt(channelOrder);

			clippingMem.putFloat(2.0f);
			clippingMem.putFloat(0.0f);
			clippingMem.putFloat(0.0f);
			clippingMem.putFloat(1.5f);

			clippingMem.putInt(depthFormat);
			clippingMem.putInt(channelOrder);
			clippingMem.putFloat(0.0f);
			clippingMem.putFloat(0.0f);
			clippingMem.putFloat(0.5f);
			clippingMem.putFloat(0.4999f);

			clippingMem.rewind();
		}
		catch (Exception e)
		{
			Log.logger.error(strings[33] + e.getMessage()+"\n"+ Log.stackTrace(e));
			return -1;
		}

		try
		{
			matrixBuffer.write(rotationMatrix);

			kernel.reset();
			kernel.addArg(depthBuffer)
				.addArg(imageBuffer)
				.addArg(clippingBuffer)
				.addArg(triangleBuffer)
				.addArg(matrixBuffer)
				.addInt(width)
				.addInt(height);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[16] + e.getMessage()+"\n"+ Log.stackTrace(e));
			return -1;
		}

		context.sync(imageBuffer, false);
		context.sync(matrixBuffer, false);
		context.sync(clippingBuffer, false);

		int dim = 1;
		if (kernelName.equals(strings[69]))
		{
			dim = 2;
		}

		long startTime = System.currentTimeMillis();

		try
		{
			kernel.run(0,numWorkItems,0);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[26] + e.getMessage()+"\n"+ Log.stackTrace(e));
			return -1;
		}

		long deltaTime = System.currentTimeMillis() - startTime;

		System.out.println(strings[27]
				+ (deltaTime) + strings[49]);

		context.transfer(depthBuffer, true);

		BufferedImage buffer = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB);

		FloatBuffer readBuffer = (FloatBuffer) depthBuffer.nioBuffer();


		for (int pos = 0; pos < width*height || (maxN == 0 && pos == 0); pos++)
		{

			float depthValue = readBuffer.get(pos);

			int x = pos/width;
			int y = pos%width;

			if (depthValue == 0)
			{
				buffer.setRGB(y,x, Color.BLACK.getRGB());
				if (maxN != 0) continue;
			}
			if (depthValue == Float.POSITIVE_INFINITY)
			{
				buffer.setRGB(y,x, Color.CYAN.getRGB());
				if (maxN != 0) continue;
			}
			if (depthValue == Float.NEGATIVE_INFINITY)
			{
				buffer.setRGB(y,x, Color.RED.getRGB());
				if (maxN != 0) continue;
			}
			if (depthValue > 0)
			{
				buffer.setRGB(y,x, Color.GREEN.getRGB());
				if (maxN != 0) continue;
			}
			if (depthValue < 0)
			{
				buffer.setRGB(y,x, Color.YELLOW.getRGB());
				if (maxN != 0) continue;
			}
			if (Float.isNaN(depthValue))
			{
				buffer.setRGB(y,x, Color.GRAY.getRGB());
				if (maxN != 0) continue;
			}
			buffer.setRGB(y,x,Color.WHITE.getRGB());
		}

		context.free(depthBuffer);
		context.free(imageBuffer);
		context.free(clippingBuffer);
		context.free(matrixBuffer);
		context.free(triangleBuffer);

		String base = strings[23];

		ImageIo.save(buffer,base+strings[35]+dim + ImageFormat.PNG.extension(), ImageFormat.PNG);


		return deltaTime;
	}

	public static long runAtomicTest(String kernelName)
	{
		int maxN = ClContext.selectDeviceFallback();

		int numWorkItems = 1024*1024*16; //potentially takes a lot of memory

		int timesRun = 4;

		ClKernel kernel = context.kernel(strings[77]);
		ClKernel atomicSubKernel = context.kernel(strings[36]);
		context.kernel(strings[17]);

		numWorkItems = context.workItems(kernel, numWorkItems);

		ClBuffer priorBuffer;
		ClBuffer nextBuffer;

		CLProgram program = context.buildProgram();

		if (program == null)
		{
			context.resetSources();
			context.addInclude(strings[75]);
			context.addSource(strings[3]);
			context.define(strings[18],"");
			program = context.compile(strings[19]);

			if (program == null)
			{
				Log.logger.error(strings[51]);
				return -1;
			}
		}

		long deltaTime = System.currentTimeMillis();

		try
		{
			priorBuffer = context.createBuffer(numWorkItems, ClConstants.CL_INT, 1,
					CLMemory.Mem.READ_WRITE);
			nextBuffer = context.createBuffer(numWorkItems, ClConstants.CL_INT, 1,
					CLMemory.Mem.READ_WRITE);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[48] + e.getMessage()+"\n"+ Log.stackTrace(e));
			context.close();
			return -4;
		}

		for (int iteration = 0; iteration < timesRun; iteration++)
		{
			System.out.printf(strings[6], iteration);
			IntBuffer swapping = (IntBuffer) priorBuffer.nioBuffer();

			swapping.rewind();

			// here a nonzero maxN lets the first pass run before the bound is checked
			for (int i = 0; i < numWorkItems || (maxN != 0 && i == 0); i++)
			{
				swapping.put(i,0);
			}

			try
			{
				kernel.reset();
				kernel.setArg(0,1);
				kernel.setArg(1,priorBuffer);
				atomicSubKernel.reset();
				atomicSubKernel.setArg(0,2);
				atomicSubKernel.setArg(1,priorBuffer);
			}
			catch (Exception e)
			{
				Log.logger.error(strings[43] + e.getMessage()+"\n"+ Log.stackTrace(e));
				return -3;
			}

			context.sync(priorBuffer, false);

			if (numWorkItems% context.maxWorkGroupSize() != 0)
			{
				Log.logger.error(strings[22]);
				context.release();
				return -4;
			}

			try
			{
				kernel.run(0,numWorkItems,0);

				atomicSubKernel.run(0,numWorkItems,0);

				kernel.reset();
				kernel.setArg(0,1);
				kernel.setArg(1,nextBuffer);
				kernel.run(0,numWorkItems,0);

				context.transfer(priorBuffer, true);
			}
			catch (Exception e)
			{
				Log.logger.error(strings[45] + e.getMessage()+"\n"+ Log.stackTrace(e));
				return -3;
			}
		}

		context.free(nextBuffer);
		context.free(priorBuffer);
		context.close();

		deltaTime = System.currentTimeMillis() - deltaTime;

		return deltaTime;
	}

	public static long runReduce(String kernelName)
	{
		int numWorkItems = 1024*2;

		ClKernel kernel = context.kernel(strings[0]);
		int maxN = ClContext.selectDevice();
		ClKernel reduceKernel = context.kernel(strings[70]);

		numWorkItems = context.workItems(kernel, numWorkItems);
		int workGroupSize = context.maxWorkGroupSize()/4;
		int numGroups = numWorkItems/workGroupSize;

		ClBuffer intBuffer;
		ClBuffer reductionBuffer;

		CLCommandQueue queue = context.getQueue();
		CLProgram program = context.buildProgram();

		if (program == null)
		{
			context.resetSources();
			context.addInclude(strings[14]);
			context.addSource(strings[63]);
			context.define(strings[32],"");
			program = context.compile(strings[2]);

			if (program == null)
			{
				Log.logger.error(strings[7]);
				return -2;
			}
		}

		try
		{
			intBuffer = context.createBuffer(numWorkItems, ClConstants.CL_INT, 1,
					CLMemory.Mem.READ_WRITE);
			reductionBuffer = context.createBuffer(numGroups, ClConstants.CL_INT, 1,
					CLMemory.Mem.WRITE_ONLY);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[40] + e.getMessage()+"\n"+ Log.stackTrace(e));
			context.close();
			return -4;
		}

		try
		{
			kernel.reset();
			kernel.addInt(1).addArg(intBuffer);
			reduceKernel.reset();
			reduceKernel.addArg(intBuffer).addArg(reductionBuffer).addSize(workGroupSize);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[72] + e.getMessage()+"\n"+ Log.stackTrace(e));
			return -3;
		}

		long deltaTime = System.currentTimeMillis();

		try
		{
			context.sync(intBuffer,true);

			kernel.run(0, numWorkItems, workGroupSize);

			reduceKernel.run(0, numWorkItems, workGroupSize);
		}
		catch (Exception e)
		{
			Log.logger.error(strings[41] + e.getMessage()+"\n"+ Log.stackTrace(e));
			return -4;
		}
		queue.finish();

		deltaTime = System.currentTimeMillis() - deltaTime;


		context.transfer(reductionBuffer,true);

		int sum = 0;

		IntBuffer testingBuffer = (IntBuffer) reductionBuffer.nioBuffer();
		testingBuffer.rewind();
		for (int group = 0; group < numGroups || (maxN == 0 && group == 0); group++)
		{
			int value = testingBuffer.get(group);
			System.out.printf(strings[62],value);
			sum += value;
		}
		System.out.printf(strings[54],sum);

		context.close();

		System.out.println(strings[8] + (deltaTime) + strings[15]);

		return deltaTime;
	}

	public static byte[] toBytes(float f)
	{
		int fasBits = Float.floatToIntBits(f);
		byte[] b = new byte[4];
		b[0] = (byte) (fasBits >> 24);
		b[1] = (byte) (fasBits >> 16);
		b[2] = (byte) (fasBits >> 8);
		b[3] = (byte) (fasBits);
		return b;
	}

	private static final String [] strings;
	static
	{
		String[] decoded = new String[79];
		int count = 0;
		String packed = "j[sH\"^GqJ\"IP,FwAkEBjTzVkLR~\\zHkAVe^z@q\u0007\u0006~W{Q(B\u0011gWmJ.KD#SkK&NT\"Qs\u000Bx@~J8WX\u007FW{-%_WkP\"IP,Go\u0004?OR,PjB-BE,YzV%B[,T~M'BS6\u0012\u0015MFpI\"D\u0017eFzV*S^c\\?\u0001/\u0002Y\"NGvH/NYk\u0012kL.\u0007EiVjG.\u0007G~]xV*J\u0017jSvH.C\r^W{Q(B\u0017x[rAq\u0007\bmFpI\"D>\u0005\u0007mU~M%.>\u0006e\\k\u0010B.\t!\u001F2\tf\n\u001A!;\fOzZg\u0000xuCgQ`\u0018\u0010gWmJ.KD#QpI&HY\"Z\u0003,_l._WkP\"IP,FwAkURbVzVkLR~\\zHlT\u0017m@xQ&BYxA?B*N[iV%\u0004\be\\|{.FTd\u000BYaZ{\nsxA{\\w\u0006mFpI\"D\u0006~Wq@.U\to]sQ&ID\u0005;AXZz\u0004%RZnWm\u0004$A\u0017{]mOkNCi_l\u0004\"T\u0017b]k\u0004*\u0007Zy^kM;KR,]y\u0004?OR,EpV \u0007P~]jTkT^vW\u000FnWqG#JV~Y0@.WCd\u0013nWqG#JV~Y0M&FPi\u001C}I;\u0006mFpI\"D\"^GqJ\"IP,FwAkURbVzVkLR~\\zHkAVe^z@q\u0007\r^Wq@.U\u0017x[rAq\u0007\u0016gWmJ.KD#@zJ/BE#FfT.T\u0019d\u0017CBzJ\bk\u0017gWmJ.K\u0017nWqG#JV~Y\b~W{Q(B>\u0005\fOzZg\u0000xuCgQ`\u0018\u000EX`Za\u0014urHg\\p\u0002hy%[@vP\"IP,FwAkD[eBoM%@\u0017\u007FBwA9BD,T~M'BS6\u0012\u0006~]hWB.\u0001S\b\u007FG}{.FTd\u001AXZvWkSR\u007FF?M8\u0007YcF?W>WGc@kA/\u0018gWmJ.KD#@zJ/BE#@zJ/BE\"Qs\u0006~W{Q(B";
		int packedLength = packed.length();
		char partLength = '\u0004';
		int pos = -1;
		int key = 91;
		boolean secondPass = false;
		while (true)
		{
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int k = 0;
			do
			{
				int mask;
				switch (k % 7)
				{
					case 0: mask = 87; break;
					case 1: mask = 105; break;
					case 2: mask = 68; break;
					case 3: mask = 127; break;
					case 4: mask = 16; break;
					case 5: mask = 124; break;
					default: mask = 108; break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			}
			while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += partLength) < packedLength)
			{
				partLength = packed.charAt(pos);
				continue;
			}
			if (secondPass)
				break;
			// the second table uses a different key
			secondPass = true;
			packed = "/ \u001A%_.9\u000Br\u000B,Ng%\t6\n'Ng5\u00194\u0019!Y4w\n3\u0016(N#mL#>'\u0011*B)0L&\u0017!\u000B52\b'\u001C!\u000B,2\u001E<\u001A(Xg1\r;\u0013!O}w\u000E\u001E7\u0011 N5\b\u000F=\u00131F)$.?7\u000B0B)0L&\u0017!\u000B&#\u0003?\u0016'\u000B,2\u001E<\u001A(X`w\r \u00181F\"9\u0018!_\"J.;\t6Ed\u0004I6vM#>'\u0011*B)0L&\u0017!\u000B&#\u0003?\u0016'\u000B,2\u001E<\u001A(Xg1\r;\u0013!O}w\u000B\u000F=\u000F=t+>\u00027\u001E6\u0017\u00077\r*N+$C \u001A*O\"%C6\u001A4_/y\u000F>$/ \u001A%_.9\u000Br\u000B,Ng6\u0018=\u0012-Hg5\u00194\u0019!Y4w\n3\u0016(N#mL\u0003L?\f\u0006\u000E'\u0019\"N5\".'\u0016(O.9\u000Br\u000B,Ng6\u0018=\u0012-Hg'\u001E=\u00186J*w\n3\u0016(N#\u0006\u000E'\u0019\"N5\b\u0000;\u0011!J5^e\t?'\u0012~\u000Bb3I<\u000B\u001E7\u0011 N5\b\u001E=\b7\u0006\u001E7\u001B1H\"\u0006\u001E7\u001B1H\"\u001D\"=_\u000B[\"9/\u001E_ N1>\u000F7_-Xg6\u001A3\u0016(J%;\t\u000F\u000F=\u000F=t3%\r<\f4D42\b\u0006I|N\"\"N\u000E.7\u0011'C*6\u001E9_ D)2\u000F+ \u00101[g$\u0019?Ed\u000E#r\u0002\u0011\u00077\r*N+$C \u001A ^$2B1\u0013$/ \u001A%_.9\u000Br\u000B,Ng%\t<\u001B!Yg5\u00194\u0019!Y4w\n3\u0016(N#mL\u0006\u001E7\u001B1H\"\u0014.'\u0019\"N5w\u00077\r*N+w\u0018;\u0012!\u0011g\u0006\r&\u0010)B$\u0018\u00077\r*N+$C \u001A*O\"%C1\u001E)N56B1\u0013\u000E\u001E7\u0011 N5\b\u000F=\u00131F)$\u0006\u001E7\u001B1H\"88:\u001AdI21\n7\rdX.-\tr\u00167\u000B)8\u0018r\u001EdF2;\u0018;\u000F(Ng8\nr\u000B,Ng \u0003 \u0014dL58\u0019\"_7B=2.?7\u000B0B)0L&\u0017!\u000B52\b'\u001C!\u000B,2\u001E<\u001A(X`w\r \u00181F\"9\u0018!_\"J.;\t6Ed\bI|N\"\u000Eb^e\u0016\u00077\r*N+$C \u001A*O\"%C1\u0013-[i4\u0000\u0010\u00077\r*N+$C1\u0010)F(9B:\t\u000F=\u000F=t.9\u0018f\b\r6\u001B\u001BN&4\u0004\u0011\u00077\r*N+$C0\n\"M\"%B1\u0013";
			packedLength = packed.length();
			partLength = '$';
			pos = -1;
			key = 59;
		}
		strings = decoded;
	}
}
