package com.torretix.products.gateway.util;

import java.util.ArrayList;
import java.util.Iterator;

public class AttachmentList {
    /**
     * Raw list kept in insertion order. It only ever receives Attachment objects, so the casts
     * below hold.
     */
    private ArrayList list;

    /**
     * Creates an AttachmentList object.
     */
    public AttachmentList() {
        this.list = new ArrayList();
    }

    /**
     * Adds an attachment to the List.
     * @param attachment Attachment to be added to the list.
     */
    public void addAttachment(Attachment attachment) {
        this.list.add(attachment);
    }

    /**
     * Returns an attachment from the List.
     * @param idx Index of the attachment to be obtained.
     */
    public Attachment getAttachment(int idx) {
        // An idx outside 0..size()-1 throws IndexOutOfBoundsException.
        return (Attachment) this.list.get(idx);
    }

    /**
     * Returns the size of this AttachmentList.
     * @return Size of this AttachmentList.
     */
    public int size() {
        return this.list.size();
    }

    /**
     * Removes the attachment with the specified index from the List.
     * @param idx Index identifying the attachment to be removed.
     */
    public Attachment removeAttachment(int idx) {
        // Later entries shift down by one, so an index taken before a removal no longer points to
        // the same attachment.
        return (Attachment) this.list.remove(idx);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("AttachmentList[\n");
        for (Iterator it = this.list.iterator(); it.hasNext(); ) {
            Attachment att = (Attachment) it.next();
            sb.append(att.toString()).append("\n");
        }
        sb.append("]");
        return sb.toString();
    }
}
