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
  // The time of the chat's latest message; the chat lists sort on it.
  public long DateTime;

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

  public long getDateTime() {
    return DateTime;
  }

  public void setDateTime(long dateTime) {
    DateTime = dateTime;
  }

  // The message count shown in the chat list.
  public void setMessageCount(int count) {
    this.index = count;
  }

  public void resetMessageCount() {
    this.index = 0;
  }

  // The value is not stored.
  public void setMessage(String message) {}
}
