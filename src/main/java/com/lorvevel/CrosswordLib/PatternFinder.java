/*
 * Wraps one string and reports where a regular expression's first match ends: findEnd searches
 * from the start and ignores case, findEndFrom searches case-sensitively from a given index, and
 * both return -1 when there is no match.
 */
package com.lorvevel.CrosswordLib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternFinder {
  private String text;

  public PatternFinder(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public int findEnd(String str) {
    Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(text);
    if (m.find()) {
      return m.end();
    } else {
      return -1;
    }
  }

  /**
   * A start outside the text, such as -1 from an earlier failed findEnd, makes find throw
   * IndexOutOfBoundsException.
   */
  public int findEndFrom(String str, int start) {
    Pattern p = Pattern.compile(str);
    Matcher m = p.matcher(text);
    if (m.find(start)) {
      return m.end();
    } else {
      return -1;
    }
  }
}
