/*
 * Tests FileUtil's copy, create and delete helpers on files in a JUnit temporary folder. The copy
 * tests check the returned counts and the written content. The creation test checks that an
 * existing data file is left untouched while the attachments file holds an empty list. The delete
 * test checks that a nested tree vanishes, and that a second delete still reports success.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyTextFileOverwritesOrAppends() throws Exception {
        File src = tmp.newFile("src.txt");
        File dst = tmp.newFile("dst.txt");
        Files.writeString(src.toPath(), "hello\n");
        Files.writeString(dst.toPath(), "old content\n");

        // 6 is the length of "hello\n"; false overwrites, so the old content is gone, while true
        // on the next call appends.
        assertEquals(6, FileUtil.copyTextFile(src.getPath(), dst.getPath(), false));
        assertEquals("hello\n", Files.readString(dst.toPath()));
        assertEquals(6, FileUtil.copyTextFile(src.getPath(), dst.getPath(), true));
        assertEquals("hello\nhello\n", Files.readString(dst.toPath()));
    }

    @Test
    public void copyBinaryFileCopiesEveryByte() throws Exception {
        // Values wrap every 256, so all 256 byte values appear, the negative ones from the cast
        // included.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        File src = tmp.newFile("src.bin");
        Files.write(src.toPath(), data);
        // dst is not created beforehand, so copyBinaryFile has to create it.
        File dst = new File(tmp.getRoot(), "dst.bin");

        assertEquals(data.length, FileUtil.copyBinaryFile(src.getPath(), dst.getPath()));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void createEmptyDataAndAttachmentsFilesLeavesExistingFilesAlone() throws Exception {
        String dir = tmp.getRoot().getPath();
        File data = tmp.newFile("data.xml");
        Files.writeString(data.toPath(), "mine");

        FileUtil.createEmptyDataAndAttachmentsFiles(dir, "data.xml", "attachments.xml");

        assertEquals("mine", Files.readString(data.toPath()));
        AttachmentList list = new AttachmentListBuilder().build(new File(dir, "attachments.xml"));
        assertEquals(0, list.size());

        // attachments.xml already exists from the first call, yet it must still read as an empty
        // list, and the new data file must have a ProductContainer root.
        FileUtil.createEmptyDataAndAttachmentsFiles(dir, "data2.xml", "attachments.xml");
        assertEquals(0, new AttachmentListBuilder().build(new File(dir, "attachments.xml")).size());
        assertEquals("ProductContainer", new SAXBuilder().build(new File(dir, "data2.xml")).getRootElement().getName());
    }

    @Test
    public void deleteDirRemovesANestedTree() throws Exception {
        File root = tmp.newFolder("shadow");
        File sub = new File(root, "a/b");
        sub.mkdirs();
        Files.writeString(new File(sub, "f.txt").toPath(), "x");
        Files.writeString(new File(root, "g.txt").toPath(), "y");

        // On success deleteDir returns two strings: "true" and an empty message.
        assertArrayEquals(new String[] {"true", ""}, FileUtil.deleteDir(root));
        assertFalse(root.exists());
        assertEquals("true", FileUtil.deleteDir(root)[0]);
    }
}
