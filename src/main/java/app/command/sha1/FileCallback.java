/*
 * Receives each non-directory path found by a recursive walk.
 */
package app.command.sha1;

import java.io.File;

public interface FileCallback {
    public void visit(File f);
}
