/*
 * Enumerates the supported online platforms, each pairing a short id with a display name;
 * getEntries exposes an EnumEntries list built once, at class initialization, from values() in
 * declaration order.
 */
package com.dortenor.app.data.source.provider;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/** 支持的在线平台 */
public enum OnlinePlatform {
  NETEASE("netease", "网易云"),
  QQ("qq", "QQ音乐"),
  BILIBILI("bilibili", "哔哩哔哩"),
  YOUTUBE("ytmusic", "YouTube"),
  KUGOU("kg", "酷狗"),
  KUWO("kw", "酷我");

  private static final EnumEntries<OnlinePlatform> $ENTRIES = EnumEntriesKt.enumEntries(values());
  /**
   * Short code per platform; for YOUTUBE it is "ytmusic", not the constant's name.
   */
  private final String id;
  private final String displayName;

  OnlinePlatform(String id, String displayName) {
    this.id = id;
    this.displayName = displayName;
  }

  public static EnumEntries<OnlinePlatform> getEntries() {
    return $ENTRIES;
  }

  public String getId() {
    return id;
  }

  public String getDisplayName() {
    return displayName;
  }
}
