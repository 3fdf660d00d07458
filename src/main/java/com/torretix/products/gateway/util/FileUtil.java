package com.torretix.products.gateway.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * This class has methods for performing file operations.
 */


public class FileUtil {
    private static Logger debugLogger = LoggerUtil.getDebugLogger(FileUtil.class);
    /**
     * @param dirPath
     * @return true if the directory with the specified path is created.
     */
    public static boolean createDirectory(String dirPath) {
        /** Creates the shadow dir*/
        boolean isCreated = true;
        File createdDirHandle = new File(dirPath);
        // Returns true for any path that already exists. Otherwise it returns the result of
        // mkdirs, which also creates missing parent directories.
        if (!createdDirHandle.exists()) {
            isCreated = createdDirHandle.mkdirs();
            debugLogger.debug("Created shadow directory " + dirPath);
        } else
            debugLogger.debug("Shadow directory " + dirPath + " already " +
                                "exists. The same will be used.");
        return isCreated;
    }

    /**
     * Appends relative path to absolute path.
     * @param absoluteDir Absolute path of the directory
     * @param relativePath Relative path of a file
     * @return String File path absolutePath/relativePath
     */
    public String appendPaths(String absoluteDir, String relativePath) {
        String fullPath = null;
        // File joins the parts with the platform separator, e.g. ("/data", "a/b.txt") gives
        // "/data/a/b.txt".
        File relativeFileHandle = new File(absoluteDir, relativePath);
        fullPath = relativeFileHandle.getPath();
        return fullPath;
    }

    /**
     * @param sourceFile Source text file to be copied.
     * @param targetFile Destination file name.
     * @param append If selected then if the file already exists, the data being copied will be appended to it.
     * If not selected then the file will be over written.
     * @return Returns number of characters copied.
     */
    public static long copyTextFile(String sourceFile, String targetFile,
                                    boolean append) throws
            FileNotFoundException, IOException {
        debugLogger.debug("Copying text file " +sourceFile + " to "+targetFile + " Started");
        long cnt=0;
        Reader in =null;
        Writer out = null;
        in  = new FileReader(sourceFile);
        // The reader is opened before the try. If FileReader throws, nothing is open yet. Once the
        // try is reached, finally always closes the reader.
        try {
            // append false truncates an existing target. FileReader and FileWriter use the
            // platform default charset, so the count is in characters, not bytes.
            out  = new FileWriter(targetFile,append);
            char[]  buffer = new char[1024];
            while(true) {
                int rc = in.read(buffer);
                if( rc == -1 ) {
                    break;
                }
                // A zero-length read falls back to a single-character read, so the loop still
                // advances or detects EOF.
                if( rc != 0 ) {
                    out.write(buffer,0,rc);
                    // Flushing after each chunk keeps copied data in the target even if a later
                    // read throws.
                    out.flush();
                    cnt += rc;
                }  else {
                    int ch = in.read();
                    if( ch < 0 ) {
                        break;  // EOF reached
                    }
                    out.write( ch );
                    out.flush();
                    cnt++;
                }
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        in = null;
        out = null;
        debugLogger.debug("Copying text file " +sourceFile + " to "+targetFile + " Finished");
        return cnt;
    }

    /**
     * @param sourceFileName Source binary file to be copied.
     * @param targetFileName Destination file name.
     * @return Returns number of bytes copied.
     */
    public final static long copyBinaryFile(String sourceFileName,
                                            String targetFileName) throws
            FileNotFoundException, IOException {
        debugLogger.debug("Copying binary file " +sourceFileName + " to "+targetFileName + " Started");
        InputStream input = null;
        OutputStream output = null;
        byte[] b = new byte[1024];
        long bytesRead = 0;

        // FileOutputStream truncates an existing target. Unlike copyTextFile, this method has no
        // append option.
        input = new BufferedInputStream(new FileInputStream(sourceFileName));
        try {
            output = new BufferedOutputStream(new FileOutputStream(targetFileName));

            while (true) {
                int rc = input.read(b);
                if (rc == -1) {
                    break;
                }
                if (rc != 0) {
                    output.write(b, 0, rc);
                    output.flush();
                    bytesRead += rc;
                } else {
                    int ch = input.read();
                    if (ch < 0) {
                        break; // EOF reached
                    }
                    output.write(ch);
                    output.flush();
                    bytesRead++;
                }
            }
        } finally {
            input.close();
            if (output != null) {
                output.close();
            }
        }
        input = null;
        output = null;

        debugLogger.debug("Copying binary file " +sourceFileName + " to "+targetFileName + " Finished");

        return bytesRead;

    }


    /**
     *  This method will use to create empty DataFile and attachments file.
     * @param dirName
     * @param dataFile
     * @param attachmentsFile
     */
    public static void createEmptyDataAndAttachmentsFiles(String dirName, String dataFile,String attachmentsFile) throws IOException {
        String dataBuffer
                = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>"+
                "<ProductContainer>" +
                 "<ProductDefs><ProductDefMap/><ItemMap/><DatasetMap/><FileMap/></ProductDefs>" +
                 "<Items/>"+
                 "<ItemRevisions/>"+
                 "<ProductStructure/>"+
                 "<Datasets/>"+
                 "<Files/>"+
                 "</ProductContainer>";
        // Each file is created only when missing, so existing content is never touched.
        // append=true makes no difference for a new file.
        String dataFilePath = dirName+File.separator+dataFile;
        //Create DataFile if its not Exist.
        if(!new File(dataFilePath).exists()) {
            createFile(dirName, dataFile, dataBuffer, true);
        }
        // An empty AttachmentList root, which AttachmentListBuilder parses into a list of size
        // zero.
        String attachmentsBuffer
                = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>"+
                         "<AttachmentList/>";
        String attachmentsFilePath = dirName+File.separator+attachmentsFile;
        //Create Attachment File if its not Exist.
        if(!new File(attachmentsFilePath).exists()) {
            createFile(dirName, attachmentsFile, attachmentsBuffer, true);
        }
    }

    /**
     *  This method will use to create new file from string buffer.
     * @param dirName Directory Name.
     * @param fileName File Name.
     * @param buffer File Content.
     * @param append Append option
     */
    public static void createFile(String dirName, String fileName, String buffer,boolean append) throws
                IOException {
        FileWriter fw;
        String filePath = dirName+File.separator+fileName;
        debugLogger.debug("Creating file ["+filePath+"] Started");
        // With append true, buffer is added to the end of an existing file instead of replacing
        // it. dirName must already exist.
        fw = new FileWriter(filePath, append);
        try {
            fw.write(buffer, 0, buffer.length());
            fw.flush();
        } finally {
            fw.close();
        }
        debugLogger.debug("Creating file ["+filePath+"] Finished");

    }

    /**
    Delete the specified dir and all of it contents from the file system
    @param dirPath Path of the dir to be deleted
    @raturn String[] An array of 2 Strings. The first element of the
    array indicates success or failure of the deletion operation.
    The second element provides the path that could not be deleted.
    @exception SecurityException A security manager exists and its java.security.Securitymanager.checkDelete method denies delete access to the file; and/or reading a subdirectory  failed
    */
    public static String[] deleteDir(File dirPath)  throws SecurityException {
      // Returns {"true"|"false", path}. The path is empty on success and holds the first path that
      // could not be deleted on failure. It holds a message when dirPath does not exist.
      debugLogger.debug("Deleting shadow dir " +dirPath.getPath() +" Started");

      File thisDir = dirPath;
      // an empty directory has nothing to fail on
      boolean result = true;
      String failPath = "";
      // A missing directory counts as success, but the second element is then a message, not an
      // empty string.
      if(!thisDir.exists()) {
          debugLogger.debug("No such directory exists " +dirPath.getPath());
         return new String[] {"true","No such directory exists " +dirPath.getPath()};
      }
      File[] files = thisDir.listFiles();
      // listFiles returns null when the path is not a directory or cannot be read.
      if (files == null) {
        return new String[] {"false", "Wrong dir path " + thisDir.getPath()};
      }
      File f = null;
      // Deletion stops at the first failure. Entries handled before it are already gone, so a
      // failed call can leave a partly emptied tree.
      for(int i = 0; i < files.length; i++) {
    f = files[i];
        if( f.isDirectory()) {
           // The recursive call reports the deepest path that failed, and that path is kept as
           // failPath.
           String[] tmpRes= deleteDir( f );
           result = Boolean.valueOf( tmpRes[0] ).booleanValue();
           failPath = tmpRes[1];
      } else {
           result = f.delete();
      }
      if(!result) {
        break;
      }
    }
    if(result) {
      // The directory itself is deleted only after all its contents. File.delete fails on a
      // non-empty directory.
      result = thisDir.delete();
      if(result) {
        result = true;
        failPath = "";
      } else {
        result = false;
        failPath = thisDir.getPath();
      }
      } else if (!f.isDirectory()) {
        // This is reached only when the loop broke on a failure, so f is non-null. A failed
        // subdirectory has already set failPath from the recursive call.
        failPath = f.getPath();
      }
      debugLogger.debug("Deleting shadow dir " +dirPath.getPath() +" Finished");
      return new String[]{String.valueOf( result ), failPath};
    }

    /**
     * Deletes the shadow directory for this event, if exists. Any exception occurred is
     * caught and logged. but its not propogated further.
     * @param shadowDir the root shadow dir.
     * @param eventId the corresponding event Id.
     */
    public static void deleteShadowDir(String shadowDir, String eventId) {
        try {
            // The whole shadowDir tree is removed. eventId only labels the log messages.
            String[] delReturnStrs = deleteDir(new File(shadowDir));
            String isDel = delReturnStrs[0];
            if (isDel != null && isDel.equalsIgnoreCase("false")) {
                // Failures are logged and never thrown, so event processing continues.
                debugLogger.error(
                        "Unable to completely delete shadow directory for event " +
                        eventId + ". Reason: " + delReturnStrs[1]);
            }
        }
        catch (Exception e) {
            debugLogger.error(
                    "Following exception occured while deleting shadow directory for event " +
                    eventId + ". Although this does not " +
                    "affect the processing of event.", e);
        }
    }
}
