package com.torretix.products.gateway.util;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class AttachmentListBuilder {
  private static Logger logger =  LoggerUtil.getDebugLogger(AttachmentListBuilder.class);

  static final String ATTACHMENT_LIST = "AttachmentList";
  static final String ATTACHMENT = "Attachment";
  static final String FILE_PATH = "FilePath";
  static final String TO_BE_DELETED = "ToBeDeleted";
  static final String FILE_TRANSFER_MODE = "FileTransferMode";
  /**
   * Builds an AttachmentList object from a Attachment file.
   * @param file File to be parsed to into an AttachmentList
   * object.
   * @return AttachmentList object build from the specified File.
   */
  public  AttachmentList build(File file) throws ParserException {
    logger.info("Parsing Attachments File " +file.getAbsolutePath() + " Started");
    SAXBuilder saxBuilder = new SAXBuilder();
    // do not resolve external entities
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    // Both entity features are turned off before build, because the settings only apply to
    // documents parsed afterwards.
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document doc = null;
    try {
      doc = saxBuilder.build(file);
    }
    catch(Exception e) {
      // Any failure, from a missing file to malformed XML, is logged and rethrown as
      // ParserException, so callers handle one checked type.
      logger.error(e);
      throw new ParserException(e);
    }
    logger.info("Parsing Attachments File Finished");
    return build(doc);
  }

  /**
   * Builds an AttachmentList object from a Attachment XML.
   * @param doc Document to be parsed into an AttachmentList
   * object.
   * @return AttachmentList object build from the specified
   * Document object.
   */
  public  AttachmentList build(Document doc){
    AttachmentList attachmentList = new AttachmentList();
    Element rootElement = doc.getRootElement(); // ATTACHMENT_LIST Element.
    // The root's name is not checked. Only its direct Attachment children are read.
    addAttachments(attachmentList,rootElement);
    return attachmentList;
  }

  /**
   * @param attachmentList
   * @param attachmentListElement ATTACHMENT_LIST Element.
   */
  private void addAttachments(AttachmentList attachmentList,Element attachmentListElement) {
    List attachmentElements = getAttachmentElements(attachmentListElement);
    for(Iterator it=attachmentElements.iterator(); it.hasNext();) {
      Element attachmentElement = (Element)it.next();
      // Entries without a usable FilePath are dropped quietly rather than failing the whole list.
      if(isEmpty(attachmentElement))
        continue;
      Attachment attachment = createAttachment(attachmentElement);
      logger.debug("Adding "+attachment);
      attachmentList.addAttachment(attachment);
    }
  }

  private boolean isEmpty(Element attachment) {
    // Empty means there are no child elements, or FilePath is absent or blank after trimming, e.g.
    // <FilePath>  </FilePath>.
    return !(
     attachment.getChildren().size() > 0 &&
     getFilePath(attachment)!=null &&
     getFilePath(attachment).length() > 0
    );
  }
  /**
   * @param attachmentElement ATTACHMENT Element.
   * @return Attachment built from attachmentElement.
   */
  private Attachment createAttachment(Element attachmentElement) {
    Attachment attachment = new Attachment();
    attachment.setFilePath(getFilePath(attachmentElement));
    attachment.setFileTransferMode(getFileTransferMode(attachmentElement));
    attachment.setToBeDeleted(getToBeDeleted(attachmentElement));
    return attachment;
  }

  /**
   * @param attachmentListElement ATTACHMENT_LIST Element.
   * @return All ATTACHMENT Elements in attachmentList as a List.
   */
  private List getAttachmentElements(Element attachmentListElement) {
    // Only direct children named exactly Attachment are returned. Nested or differently named
    // elements are ignored.
    return attachmentListElement.getChildren(ATTACHMENT);
  }

  /**
   * @param attachmentElement ATTACHMENT Element.
   * @return Filepath child element value of attachmentElement.
   */
  private String getFilePath(Element attachmentElement) {
    return attachmentElement.getChildTextTrim(FILE_PATH);
  }

  /**
   * @param attachmentElement ATTACHMENT Element.
   * @return FileTransferMode child element value of attachmentElement
   * as a FileType object.
   */
  private FileType getFileTransferMode(Element attachmentElement) {
    String fileTransMode = attachmentElement.getChildTextTrim(FILE_TRANSFER_MODE);
    logger.debug("FileType for file "+getFilePath(attachmentElement)+" is "+fileTransMode);
    // A missing or unrecognised mode yields BINARY, since FileType.valueOf maps everything except
    // "ascii" there.
    return FileType.valueOf(fileTransMode);
  }

  /**
   * @param attachmentElement ATTACHMENT Element.
   * @return ToBeDeleted child element value of attachmentElement
   * as a boolean value.
   */
  private boolean getToBeDeleted(Element attachmentElement) {
    // True only for "true" in any case. A missing element or any other text gives false.
    return (Boolean.valueOf(attachmentElement.getChildTextTrim(TO_BE_DELETED))).booleanValue();
  }
}
