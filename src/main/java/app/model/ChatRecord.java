package app.model;

import app.model2.w;

/**
 * The fragments filter on the string "AppName", so renaming that field breaks their queries.
 */
public class ChatRecord extends w {
  public String AppName;
  public String Title;
  public byte[] Data;
  public int index;

  public String getAppName() {
    return AppName;
  }

  public void setAppName(String appName) {
    AppName = appName;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public String getTitle() {
    return Title;
  }

  public byte[] getData() {
    return Data;
  }

  public void setData(byte[] data) {
    Data = data;
  }

  public int getIndex(){ return index; }

  public void setIndex(int index) {
    this.index = index;
  }

  // The value is not stored.
  public void setMessage(String message) {}
}
