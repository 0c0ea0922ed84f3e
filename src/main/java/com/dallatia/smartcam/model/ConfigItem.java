/*
 * Holds one settings row: fixed icons, title and summary, plus an observable count, selected flag
 * and level that data-bound views can watch.
 */
package com.dallatia.smartcam.model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public final class ConfigItem {
  public ObservableField<Integer> count;
  public ObservableBoolean selected;
  public ObservableField<Integer> level;
  /**
   * The icons and texts are plain fields, so changing them after construction does not notify
   * bound views.
   */
  public int normalIcon;
  public int selectedIcon;
  public String title;
  public String summary;

  public ConfigItem(int normalIcon, int selectedIcon, String title, String summary) {
    // count starts at 0 and selected at false, while level starts holding null until set.
    count = new ObservableField<>(Integer.valueOf(0));
    selected = new ObservableBoolean(false);
    level = new ObservableField<>();
    this.normalIcon = normalIcon;
    this.selectedIcon = selectedIcon;
    this.title = title;
    this.summary = summary;
  }
}
