/*
 * Each test builds files in a fresh temporary folder, runs ToolRunner there in a child JVM through
 * tool, and checks the printed output and the resulting files. A static HTTP server, started once
 * for the class on a free loopback port, answers every path. The download test that needs a gzip
 * header uses its own raw socket instead. file, write and read resolve paths inside the temporary
 * folder and use UTF-8 throughout.
 */
package app.tool;

import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs the tool as a user does, `java app.tool.ToolRunner -m NAME ...` in a folder of files that
 * each test makes, against a local HTTP server that answers "body of PATH", or 404 for "missing".
 */
public class ToolRunnerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static HttpServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("body of " + path).getBytes(StandardCharsets.UTF_8);
            // Any path containing "missing" gets status 404, but the same body is still sent.
            exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Runs the tool in the test's folder and returns what it printed. */
    private String tool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ToolRunner.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // The child runs on the same JDK and class path with the test folder as its working
        // directory, so relative paths in the arguments resolve there. stderr is merged into
        // stdout, so error messages show up in the returned text.
        Process process = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    private File file(String path) {
        return new File(tmp.getRoot(), path);
    }

    private void write(String path, String text) throws IOException {
        // Parent folders are made first, so nested paths such as "d/e/f.txt" can be written
        // directly.
        file(path).getParentFile().mkdirs();
        Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void genSha1FileHashesAFileAndTheTypedFilesOfAFolder() throws Exception {
        write("a.txt", "abc");
        write("lib/x.pom", "abc");
        write("lib/y.jar", "abc");
        tool("-m", "genSha1File", "a.txt");
        tool("-m", "genSha1File", "-type", ".pom", "lib");
        // The expected value is the hash text for the content "abc". lib/x.pom has the same
        // content, so its hash file matches; y.jar gets none because -type keeps only ".pom"
        // files.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", read("a.txt.sha1"));
        assertEquals(read("a.txt.sha1"), read("lib/x.pom.sha1"));
        assertFalse(file("lib/y.jar.sha1").exists());
    }

    @Test
    public void delFileDeletesATree() throws Exception {
        write("d/e/f.txt", "x");
        // The output has to contain "f.txt:true" for the nested file, and the whole folder has to
        // be gone.
        assertTrue(tool("-m", "delFile", "d").contains("f.txt:true"));
        assertFalse(file("d").exists());
    }

    @Test
    public void moveFileToABareFileNameKeepsTheContent() throws Exception {
        write("a.txt", "A");
        tool("-m", "moveFile", "a.txt", "b.txt");
        assertEquals("A", read("b.txt"));
        assertFalse(file("a.txt").exists());
    }

    @Test
    public void moveFileThatCopiesNothingKeepsTheSource() throws Exception {
        write("a.txt", "A");
        write("b.txt", "B");
        // With an existing target and no -overwrite, both files stay as they were.
        tool("-m", "moveFile", "a.txt", "b.txt");
        assertEquals("A", read("a.txt"));
        assertEquals("B", read("b.txt"));
        write("d/f.txt", "F");
        // Moving a folder into its own subfolder leaves the source intact.
        tool("-m", "moveFile", "d", "d/sub");
        assertEquals("F", read("d/f.txt"));
        // With -overwrite, a target that names the same file as the source must not lose its
        // content.
        tool("-m", "moveFile", "-overwrite", "true", "a.txt", "./a.txt");
        assertEquals("A", read("a.txt"));
    }

    @Test
    public void copyFileKeepsExistingTargetsUnlessOverwrite() throws Exception {
        write("src/f.txt", "new");
        write("src/sub/g.txt", "g");
        write("dest/f.txt", "old");
        // Without -overwrite, dest/f.txt keeps "old", while files that are missing there, such as
        // sub/g.txt, are still copied.
        tool("-m", "copyFile", "src", "dest");
        assertEquals("old", read("dest/f.txt"));
        assertEquals("g", read("dest/sub/g.txt"));
        tool("-m", "copyFile", "-overwrite", "true", "src", "dest");
        assertEquals("new", read("dest/f.txt"));
        // A single file can also be copied to a new name.
        tool("-m", "copyFile", "src/f.txt", "c.txt");
        assertEquals("new", read("c.txt"));
    }

    @Test
    public void copyFileOfAFolderIntoItsOwnSubfolderIsRefused() throws Exception {
        write("src/f.txt", "x");
        assertTrue(tool("-m", "copyFile", "src", "src/backup").contains("目标文件夹位于源文件夹内，无法复制"));
        // No nested copy may appear inside the target.
        assertFalse(file("src/backup/backup").exists());
    }

    @Test
    public void downMavenStoresTheRemoteMetadataAsLocalMetadata() throws Exception {
        // The arguments are the local repository folder, the repository URL, the group and the
        // artifact. The group's dots become folders, and the fetched maven-metadata.xml is stored
        // as maven-metadata-local.xml.
        tool("-m", "downMaven", "-localRepo", "m2", url + "/repo", "com.x", "lib");
        assertEquals("body of /repo/com/x/lib/maven-metadata.xml", read("m2/com/x/lib/maven-metadata-local.xml"));
    }

    @Test
    public void setPropReplacesAValueOrAppendsTheKey() throws Exception {
        write("p.properties", "a = 1\nb=2\n");
        tool("-m", "setProp", "b", "5", "=", "p.properties");
        tool("-m", "setProp", "c", "3", "=", "p.properties");
        // The existing key keeps its form as "b=5", the new key is appended as "c=3", and the
        // spaced "a = 1" line is left alone.
        assertEquals("a = 1\nb=5\nc=3\n", read("p.properties"));
    }

    @Test
    public void readPropPrintsTheValueOfAKey() throws Exception {
        write("p.properties", "a = 1\n  b=2\n");
        // Leading spaces on the line do not hide the key; the output is trimmed before it is
        // compared.
        assertEquals("2", tool("-m", "readProp", "b", "=", "p.properties").trim());
    }

    @Test
    public void zipInThenZipOutGivesTheTreeBack() throws Exception {
        write("in/a.txt", "A");
        write("in/sub/b.txt", "B");
        // zipIn takes the zip path, the entry prefix inside the archive and the folder to pack;
        // zipOut takes the zip, the prefix to extract and the target folder.
        tool("-m", "zipIn", "out/x.zip", "lib", "in");
        try (ZipFile zip = new ZipFile(file("out/x.zip"))) {
            assertNotNull(zip.getEntry("lib/sub/b.txt"));
        }
        tool("-m", "zipOut", "out/x.zip", "lib", "ex");
        assertEquals("A", read("ex/a.txt"));
        assertEquals("B", read("ex/sub/b.txt"));
    }

    @Test
    public void zipOutOfAPrefixLeavesAnEntryWithALongerNameAlone() throws Exception {
        write("in/lib/a.txt", "A");
        write("in/lib2/x", "X");
        tool("-m", "zipIn", "x.zip", "", "in");
        // With prefix "lib", the entry under "lib2/" must not match, so nothing such as "ex2" is
        // created and ex holds only a.txt.
        tool("-m", "zipOut", "x.zip", "lib", "ex");
        assertEquals("A", read("ex/a.txt"));
        assertEquals(Arrays.asList("a.txt"), Arrays.asList(file("ex").list()));
        assertFalse(file("ex2").exists());
    }

    @Test
    public void delLineRemovesMatchingLines() throws Exception {
        write("t.txt", "keep\ndrop me\nkeep too\n");
        // Every line containing "drop" is removed.
        tool("-m", "delLine", "t.txt", "drop");
        assertEquals("keep\nkeep too\n", read("t.txt"));
    }

    @Test
    public void delBlockRemovesCommentAndBlockOnceWhenMatchesOverlap() throws Exception {
        write("A.java", "// doc\nvoid foo() {\n  if (foo) { x(); }\n}\nkeep\n");
        // "foo" matches both the method line and the inner if. The comment above the method and
        // the whole block are removed once, leaving only "keep".
        tool("-m", "delBlock", "A.java", "foo");
        assertEquals("keep\n", read("A.java"));
    }

    @Test
    public void delXmlBlockWithTextStartingAtTheTagRemovesOnlyThatElement() throws Exception {
        write("s.xml", "<resources>\n  <string name=\"a\">A</string>\n  <string name=\"b\">B</string>\n</resources>\n");
        // The text matches the start of the first string element, and only that element's line is
        // removed.
        tool("-m", "delXmlBlock", "s.xml", "<string name=\"a\"");
        assertEquals("<resources>\n  <string name=\"b\">B</string>\n</resources>\n", read("s.xml"));
    }

    @Test
    public void downloadFetchesAUrlIntoAFolderOrBareNameAndCopiesALocalFile() throws Exception {
        file("dl").mkdir();
        // A folder target keeps the URL's file name; a plain name is used as the file itself; a
        // local path is copied.
        assertTrue(tool("-m", "download", url + "/files/r.txt", "dl").contains("downloaded."));
        assertEquals("body of /files/r.txt", read("dl/r.txt"));
        tool("-m", "download", url + "/files/r.txt", "bare.txt");
        assertEquals("body of /files/r.txt", read("bare.txt"));
        write("local.txt", "L");
        tool("-m", "download", "local.txt", "copy.txt");
        assertEquals("L", read("copy.txt"));
    }

    @Test
    public void downloadOf404PrintsFailureAndWritesNothing() throws Exception {
        // The failure message names the status, and no file is created.
        assertTrue(tool("-m", "download", url + "/missing.txt", "m.txt").contains("download failed, status:404"));
        assertFalse(file("m.txt").exists());
    }

    @Test
    public void downloadWhoseGzipBodyCannotBeUnzippedReportsTheParseError() throws Exception {
        // One raw reply: the JDK server above would send the header as "Content-encoding".
        try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = raw.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    // Skips the request line and headers up to the blank line before replying.
                    while (!request.readLine().isEmpty()) { }
                    // The reply claims a gzip body of five bytes but sends plain text, so
                    // unzipping fails.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: 5\r\n"
                            + "Connection: close\r\n\r\nplain").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            String rawUrl = "http://" + raw.getInetAddress().getHostAddress() + ":" + raw.getLocalPort();
            assertTrue(tool("-m", "download", rawUrl + "/g.txt", "g.txt").contains("RESPONESE_PARSE_ERROR"));
        }
        // The failed download leaves no file behind.
        assertFalse(file("g.txt").exists());
    }

    @Test
    public void mergeResMergesXmlAndReportsOtherDuplicates() throws Exception {
        write("src/values/strings.xml", "<?xml version=\"1.0\"?>\n<resources xmlns:tools=\"http://schemas.android.com/tools\">\n<string name=\"b\">B</string>\n</resources>\n");
        write("src/raw/a.txt", "new");
        write("res/values/strings.xml", "<resources>\n<string name=\"a\">A</string>\n</resources>\n");
        write("res/raw/a.txt", "old");
        // A non-XML file present in both trees is reported as a duplicate and the target's copy is
        // kept; values XML files are merged, so string b is appended to the existing resources.
        assertTrue(tool("-m", "mergeRes", "src", "res").contains("res are duplicated"));
        assertEquals("old", read("res/raw/a.txt"));
        assertEquals("<resources>\n<string name=\"a\">A</string>\n\n\n\n<string name=\"b\">B</string>\n</resources>\n",
                read("res/values/strings.xml"));
        // A single file merged to a new path is simply copied.
        tool("-m", "mergeRes", "src/raw/a.txt", "plain.txt");
        assertEquals("new", read("plain.txt"));
    }

    @Test
    public void replaceReplacesEveryOccurrence() throws Exception {
        write("r.txt", "foo bar foo\n");
        // Every occurrence in the line is replaced, not just the first.
        tool("-m", "replace", "r.txt", "foo", "baz");
        assertEquals("baz bar baz\n", read("r.txt"));
    }

    @Test
    public void unknownOrMissingMethodListsTheCommands() throws Exception {
        // An unknown -m value, and a call with no -m at all, both print the list of commands.
        assertTrue(tool("-m", "nope").contains("readProp"));
        assertTrue(tool("a.txt").contains("delXmlBlock"));
    }

    @Test
    public void optionWithoutValuePrintsTheFormatError() throws Exception {
        write("d/f.txt", "x");
        // "-x" followed directly by "-y" has no value, so the tool prints the expected option
        // format and deletes nothing.
        assertTrue(tool("-m", "delFile", "-x", "-y", "d").contains("-A B"));
        assertTrue(file("d/f.txt").exists());
    }
}
