/*
 * Gathers two strings and three File references, named front, back and video, in one Serializable
 * object with plain accessors; unlike the other holders here it has no ResponseDTO.
 */
package com.prilenor.app.http.json.bean;

import java.io.File;
import java.io.Serializable;

public class UploadPicBean implements Serializable {

    private String sid86;
    private String docType;
    /**
     * Only the File objects are held; nothing here opens or reads the files or checks that they
     * exist.
     */
    private File front;
    private File back;
    private File video;

    public File getBack() {
        return back;
    }

    public String getDocType() {
        return docType;
    }

    public File getFront() {
        return front;
    }

    public String getSid86() {
        return sid86;
    }

    public File getVideo() {
        return video;
    }

    public void setBack(File back) {
        this.back = back;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setFront(File front) {
        this.front = front;
    }

    public void setSid86(String sid86) {
        this.sid86 = sid86;
    }

    public void setVideo(File video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // Strings print in single quotes and each File prints as its path, for example
        // front=/tmp/a.jpg, or as null when unset.
        return "UploadPicBean{" +
                "sid86='" + sid86 + '\'' +
                ", docType='" + docType + '\'' +
                ", front=" + front +
                ", back=" + back +
                ", video=" + video +
                '}';
    }
}
