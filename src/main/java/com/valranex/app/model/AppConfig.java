/*
 * Mutable holder of app-wide settings with defaults: a help page URL read by the archive dialog, a
 * key help text, a maximum slot count of 8, and lists of archive slots and archive metadata that
 * both start empty.
 */
package com.valranex.app.model;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppConfig
{
    public String qqGroup = "970121563";
    public String label;
    public String subtitle;
    public File file;
    public Uri uri;
    public String path;

    public String message;
    public String homeUrl = "http://www.baidu.com";
    public String helpUrl = "http://www.baidu.com"; // 存档帮助页面
    public String keyHelpText = "“X”为A/B键的组合，功能：跳跃；“Y”为ABC键的组合，功能：跳跃扫射。"; // 帮助文字

    public int maxSlots = 8;

    public List<ArchiveSlot> items = new ArrayList<>();
    public List<ArchiveMeta> groups = new ArrayList<>();
}
