/*
 * Contract for a command-line action; ToolRunner calls execute with parsed options and leftover
 * arguments.
 */
package app.tool;

import java.util.List;
import java.util.Map;

public interface Command {
    void run();
    void execute(Map<String, String> options, List<String> remainingArgs);
}
