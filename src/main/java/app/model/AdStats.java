/*
 * Holds six ad-related int values: shown count, delay, ad count, click count, last index and
 * limit. Each has a plain getter and setter, with no checks or logic of its own.
 */
package app.model;

import app.model2.w;

//stats should persist..

public class AdStats extends w {

  /**
   * Every field starts at 0, Java's default, until its setter runs.
   */
  public int shownCount;
  public int adDelay;
  public int adCount;
  public int clickCount;
  public int lastIndex;
  public int adLimit;

  public int getShownCount() {
    return shownCount;
  }

  public int getAdDelay() {
    return adDelay;
  }

  public int getAdCount() {
    return adCount;
  }

  public int getClickCount() {
    return clickCount;
  }

  public int getLastIndex() {
    return lastIndex;
  }

  public int getAdLimit() {
    return adLimit;
  }

  public void setShownCount(int shownCount) {
    this.shownCount = shownCount;
  }

  public void setAdDelay(int adDelay) {
    this.adDelay = adDelay;
  }

  public void setAdCount(int adCount) {
    this.adCount = adCount;
  }

  public void setClickCount(int clickCount) {
    this.clickCount = clickCount;
  }

  public void setLastIndex(int lastIndex) {
    this.lastIndex = lastIndex;
  }

  public void setAdLimit(int adLimit) {
    this.adLimit = adLimit;
  }
}
