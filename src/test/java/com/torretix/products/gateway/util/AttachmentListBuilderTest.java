/*
 * Checks that AttachmentListBuilder turns an attachments XML file into an AttachmentList; each
 * test writes its XML to a temporary file and builds from that file. The first test expects an
 * Attachment without FilePath to be dropped, the path to be trimmed, transfer modes mapped to
 * FileType values and ToBeDeleted to default to false. The second expects a malformed file to
 * raise ParserException.
 */
package com.torretix.products.gateway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AttachmentListBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new file in the rule's folder, which JUnit deletes after the test.
     */
    private File write(String xml) throws Exception {
        File f = tmp.newFile();
        Files.writeString(f.toPath(), xml);
        return f;
    }

    @Test
    public void buildsTheListSkippingAttachmentsWithoutFilePath() throws Exception {
        File f = write("<AttachmentList>"
            + "<Attachment><FilePath> /data/a.txt </FilePath><FileTransferMode>ascii</FileTransferMode>"
            + "<ToBeDeleted>true</ToBeDeleted></Attachment>"
            + "<Attachment><FileTransferMode>ascii</FileTransferMode></Attachment>"
            + "<Attachment><FilePath>/data/b.bin</FilePath><FileTransferMode>binary</FileTransferMode></Attachment>"
            + "</AttachmentList>");

        AttachmentList list = new AttachmentListBuilder().build(f);

        // Three Attachment elements go in and two come out, because the middle one has no
        // FilePath.
        assertEquals(2, list.size());
        Attachment a = list.getAttachment(0);
        assertEquals("/data/a.txt", a.getFilePath());
        assertEquals(FileType.ASCII, a.getFileTransferMode());
        assertTrue(a.getToBeDeleted());
        Attachment b = list.getAttachment(1);
        assertEquals("/data/b.bin", b.getFilePath());
        assertEquals(FileType.BINARY, b.getFileTransferMode());
        assertFalse(b.getToBeDeleted());
    }

    @Test(expected = ParserException.class)
    public void malformedFileGivesParserException() throws Exception {
        // The Attachment element is never closed, so the XML is not well formed.
        new AttachmentListBuilder().build(write("<AttachmentList><Attachment></AttachmentList>"));
    }
}
