/*
 * Plain holder that pairs a name with an expiration time stored as a long.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

public class TimerItem {

  public String name;
  public long expirationTime;
  public TimerItem(String name, long expirationTime) {
    this.name = name;
    this.expirationTime = expirationTime;
  }
}
