/*
 * Converts every file in the input directory into a same-named file in the output directory, one
 * file at a time, with one processor built once from the default config.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Collections;

/** Build tool: rewrites the support-library references of each jar/aar in args[0] to androidx, into args[1]. */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (File in : new File(args[0]).listFiles()) {
            File out = new File(args[1], in.getName());
            // Incremental skip: an output last changed at 1000 ms with its input at 900 ms is left
            // alone. An output older than its input is rewritten.
            if (out.exists() && out.lastModified() >= in.lastModified()) continue;
            out.getParentFile().mkdirs();
            processor.transform2(Collections.singleton(new FileMapping(in, out)), false, true);
        }
    }
}
