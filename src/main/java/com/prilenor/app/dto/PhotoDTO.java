/*
 * Serializable holder for one photo, given as raw bytes, a file path or a content Uri, along with
 * a name and a rotation angle. Uri is not Serializable, so that field is transient, and the
 * private writeObject and readObject pair carries it as a string after the default fields. Each
 * constructor fills only its own subset of fields and leaves the rest null or 0.
 */
package com.prilenor.app.dto;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class PhotoDTO implements Serializable {
    private String photoName;
    private byte[] photo;
    private String photoFilePath;
    private int angle;
    /**
     * Left out of default serialization; writeObject and readObject carry it instead.
     */
    private transient Uri contentUri;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes the Uri as a string, or null, right after the default fields; readObject must
        // read in this same order.
        out.writeObject(contentUri != null ? contentUri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        // A null string restores a null Uri, so a photo saved without a Uri comes back without
        // one.
        contentUri = uri != null ? Uri.parse(uri) : null;
    }

    public int getAngle() {
        return angle;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public String getPhotoFilePath() {
        return photoFilePath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public void setPhotoFilePath(String photoFilePath) {
        this.photoFilePath = photoFilePath;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so for a full image this string grows with the image
        // size.
        return "PhotoDTO [photoName=" + photoName + ", photo=" + Arrays.toString(photo) + ", photoFilePath=" + photoFilePath + ", angle=" + angle + ", contentUri="
                + contentUri + "]";
    }

    public PhotoDTO(String photoName, byte[] photo, String photoFilePath, int angle) {
        this.photoName = photoName;
        this.photo = photo;
        this.photoFilePath = photoFilePath;
        this.angle = angle;
    }

    public PhotoDTO(String photoName, String photoFilePath) {
        this.photoName = photoName;
        this.photoFilePath = photoFilePath;
    }

    public PhotoDTO(String photoName, Uri contentUri) {
        this.photoName = photoName;
        this.contentUri = contentUri;
    }

    public PhotoDTO() {

    }
}
