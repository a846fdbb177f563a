/*
 * These tests drive HandleZip's steps one at a time against real files, using paths relative to
 * the working directory. Each test seeds files with write, then sets the static fields that the
 * step reads: universalcount, globalarrNames or globalnamepart2. It calls one step and checks the
 * moved or merged bytes with read. These fields are static and keep their values across tests, so
 * each test sets them itself rather than relying on test order.
 */
package fenroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs in the scratch working directory that the pom sets, since HandleZip's paths are relative.
 */
public class HandleZipTest
{
    private final HandleZip zip = new HandleZip();

    /**
     * Runs before every test so that files left by an earlier test cannot satisfy or break a later
     * one. The top-level alice.zip and bob.zip are removed because the rename test leaves them in
     * the working directory.
     */
    @Before
    public void clean()
    {
        delete(new File("BlackboardSub"));
        delete(new File("BigD"));
        delete(new File("alice.zip"));
        delete(new File("bob.zip"));
        // Later steps write under BigD/P, and none of the seeded files create that folder.
        new File("BigD/P").mkdirs();
    }

    @Test
    public void extractFirstCallMovesWholeDownload() throws IOException
    {
        write("BlackboardSub/Lab1/Lab1_alice_attempt_x.zip", "A");
        write("BlackboardSub/Lab1/Lab1_alice_attempt_x.txt", "T");
        // A count of zero is the first-call case: the test expects the whole download to move to
        // submissions and BlackboardSub/Lab1 to be gone.
        HandleZip.universalcount = 0;
        zip.extract(list("Lab1_alice_attempt_x.zip", "Lab1_alice_attempt_x.txt"), "Lab1", "P");
        assertEquals("A", read("BigD/P/submissions/Lab1_alice_attempt_x.zip"));
        assertEquals("T", read("BigD/P/submissions/Lab1_alice_attempt_x.txt"));
        assertFalse(new File("BlackboardSub/Lab1").exists());
    }

    @Test
    public void extractLaterCallMovesOnlySecondEntry() throws IOException
    {
        write("BlackboardSub/Lab1/first.zip", "1");
        write("BlackboardSub/Lab1/second/code.java", "2");
        // With a count of one, the test expects only the second entry to be handled. Its contents
        // land directly in submissions, and first.zip stays behind.
        HandleZip.universalcount = 1;
        zip.extract(list("first.zip", "second"), "Lab1", "P");
        assertEquals("2", read("BigD/P/submissions/code.java"));
        assertTrue(new File("BlackboardSub/Lab1/first.zip").exists());
    }

    @Test
    public void renameKeepsZipsUnderShortNamesAndDeletesTheRest() throws IOException
    {
        write("BigD/P/submissions/Lab1_alice_attempt_x.zip", "A");
        write("BigD/P/submissions/Lab1_alice_attempt_x.txt", "T");
        write("BigD/P/submissions/Lab1_bob_attempt_x.ZIP", "B");
        // This list is reset because rename adds to it and the static field would otherwise keep
        // names from other tests.
        HandleZip.globalarrNames = new ArrayList();
        // The names come from the submission files, not this empty list. For example,
        // Lab1_alice_attempt_x.zip becomes alice.zip and the uppercase .ZIP becomes bob.zip. The
        // .txt file is deleted, so submissions ends up empty.
        zip.rename(new ArrayList(), "P");
        assertEquals("A", read("alice.zip"));
        assertEquals("B", read("bob.zip"));
        assertTrue(HandleZip.globalarrNames.containsAll(list("alice.zip", "bob.zip")));
        assertEquals(0, new File("BigD/P/submissions").list().length);
    }

    @Test
    public void rename2MovesZipsBackIntoSubmissions() throws IOException
    {
        write("alice.zip", "A");
        new File("BigD/P/submissions").mkdirs();
        HandleZip.globalarrNames = list("alice.zip");
        zip.rename2(new ArrayList(), "P");
        assertEquals("A", read("BigD/P/submissions/alice.zip"));
        assertFalse(new File("alice.zip").exists());
    }

    @Test
    public void unzipMakesAFolderPerName() throws IOException
    {
        write("BigD/P/submissions/alice.zip", "A");
        HandleZip.globalarrNames = list("alice.zip");
        zip.unzip(HandleZip.globalarrNames, "P");
        assertTrue(new File("BigD/P/projects/alice.zip").isDirectory());
        assertFalse(new File("BigD/P/projects/alice.zip/holder").exists());
    }

    @Test
    public void rename3MovesEachZipIntoItsFolder() throws IOException
    {
        write("BigD/P/submissions/alice.zip", "A");
        new File("BigD/P/projects/alice.zip").mkdirs();
        HandleZip.globalarrNames = list("alice.zip");
        zip.rename3(HandleZip.globalarrNames, "P");
        assertEquals("A", read("BigD/P/projects/alice.zip/alice.zip"));
        assertFalse(new File("BigD/P/submissions/alice.zip").exists());
    }

    @Test
    public void rename4LaysFilesOutUnderTheFolderBeforeThem() throws IOException
    {
        new File("BigD/P/code").mkdirs();
        write("Main.java", "m");
        write("Util.java", "u");
        write("Other.java", "o");
        write("Lone.java", "l");
        // A null value means no folder is remembered from a previous call.
        HandleZip.globalnamepart2 = null;
        // Lone.java comes before any folder name and stays put. The name first makes Main and Util
        // go to code/first, then second takes Other.
        zip.rename4(list("Lone.java", "first", "Main.java", "Util.java", "second", "Other.java"), "P");
        // This second call names Main.java, which was already moved. The test only expects the
        // call to finish without an exception.
        zip.rename4(list("first", "Main.java"), "P");
        assertEquals("l", read("Lone.java"));
        assertEquals("m", read("BigD/P/code/first/Main.java"));
        assertEquals("u", read("BigD/P/code/first/Util.java"));
        assertEquals("o", read("BigD/P/code/second/Other.java"));
        assertFalse(new File("Main.java").exists());
        assertFalse(new File("Other.java").exists());
    }

    @Test
    public void mergeFilesAppendsInOrderAndPassesOverMissingFiles() throws IOException
    {
        write("BigD/P/merged.txt", "head\n");
        write("BigD/P/a.java", "a1\na2\n");
        write("BigD/P/b.java", "b1");
        File[] files = {new File("BigD/P/a.java"), new File("BigD/P/none.java"), new File("BigD/P/b.java")};
        // The missing none.java is passed over, and lines are appended after the existing head
        // line.
        HandleZip.mergeFiles(files, new File("BigD/P/merged.txt"));
        assertEquals(Arrays.asList("head", "a1", "a2", "b1"),
                Files.readAllLines(new File("BigD/P/merged.txt").toPath()));
        // When the target's folder does not exist, the test expects nothing to be created.
        HandleZip.mergeFiles(files, new File("BigD/none/merged.txt"));
        assertFalse(new File("BigD/none").exists());
    }

    @Test
    public void rename5MovesEachDownloadEntryAndLeavesPlainFiles() throws IOException
    {
        write("BlackboardSub/Lab1/Lab1_alice_attempt_x.zip", "A");
        write("BlackboardSub/Lab2/Lab2_bob_attempt_x.zip", "B");
        write("BlackboardSub/notes.txt", "N");
        // Both Lab folders are emptied into submissions even though the list names only one file.
        // The plain file at the top of BlackboardSub stays.
        zip.rename5(list("x", "Lab1_alice_attempt_x.zip"), "P");
        assertEquals("A", read("BigD/P/submissions/Lab1_alice_attempt_x.zip"));
        assertEquals("B", read("BigD/P/submissions/Lab2_bob_attempt_x.zip"));
        assertEquals("N", read("BlackboardSub/notes.txt"));
    }

    /**
     * Arrays.asList is fixed-size, so the copy lets the code under test add or remove names.
     */
    private static ArrayList list(String... names)
    {
        return new ArrayList(Arrays.asList(names));
    }

    private static void write(String path, String text) throws IOException
    {
        File file = new File(path);
        // Bare names such as alice.zip have no parent folder.
        if (file.getParentFile() != null)
        {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String path) throws IOException
    {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static void delete(File file)
    {
        // The result is null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete does not remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        file.delete();
    }
}
