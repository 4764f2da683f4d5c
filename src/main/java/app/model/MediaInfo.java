/*
 * Describes one media file by its owner, thumbnail path, display name, MIME type, extension, file
 * path and thumbnail bytes, with a plain getter and setter for each. The assign methods and
 * getLabel only forward to those accessors, so a value set one way reads the same the other way.
 */
package app.model;

import app.model2.w;

public class MediaInfo extends w {

    public String owner;
    public String thumbPath;
    public String displayName;
    public String mimeType;
    public String extension;
    public String path;
    /**
     * The setter stores the array reference as given, with no copy, so later changes to that array
     * show here.
     */
    public byte[] thumbnail;

  public String getOwner() {
    return owner;
  }

  public String getThumbPath() {
    return thumbPath;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getExtension() {
    return extension;
  }

  public String getMimeType() {
    return mimeType;
  }

  public String getPath() {
    return path;
  }

  public byte[] getThumbnail() {
    return thumbnail;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setThumbPath(String thumbPath) {
    this.thumbPath = thumbPath;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setThumbnail(byte[] thumbnail) {
    this.thumbnail = thumbnail;
  }

  /**
   * Returns null when no display name has been set.
   */
  public String getLabel() {
    return getDisplayName();
  }

  /**
   * Because this calls the setter, any logic later added to setOwner also applies here.
   */
  public void assignOwner(String availableOwner) {
    setOwner(availableOwner);
  }
  public void assignThumbnail(byte[] result) {
    setThumbnail(result);
  }

  public void assignThumbPath(String s) {
    setThumbPath(s);
  }

  public void assignDisplayName(String videoTitle) {
    setDisplayName(videoTitle);
  }

  public void assignExtension(String s) {
    setExtension(s);
  }

  public void assignMimeType(String mime) {
    setMimeType(mime);
  }

  public void assignPath(String filePath) {
    setPath(filePath);
  }
}
