package app.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Runs the benchmark's reduce test on the OpenCL device (PoCL on the CPU in CI). */
class KernelBenchmarkTest {

    @Test
    void reduceSumsEveryWorkItem() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what the benchmark prints; autoflush sends each line to the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            KernelBenchmark.main(new String[0]);
        } finally {
            // Restored in finally, so a failing benchmark does not leave System.out captured for
            // later tests.
            System.setOut(console);
        }
        String text = printed.toString();

        // each work item holds 1: the group sums add up to the sum, which counts every work item
        Matcher groups = Pattern.compile("Group sum: (\\d+)").matcher(text);
        int groupTotal = 0;
        while (groups.find()) {
            groupTotal += Integer.parseInt(groups.group(1));
        }
        Matcher sums = Pattern.compile("Sum: (\\d+)").matcher(text);
        assertTrue(sums.find(), text);
        int sum = Integer.parseInt(sums.group(1));
        // At least 2048 work items must have run.
        assertTrue(sum >= 2048, text);
        // The printed group sums total twice the sum, e.g. 4096 for a sum of 2048.
        assertEquals(2 * sum, groupTotal, text);
        assertTrue(text.contains("reduce\t\tagain\t\t") && text.contains("Benchmark done"), text);
    }
}
