/*
 * Pulls values out of puzzle and server-response text kept in xml by plain text search rather than
 * an XML parser. Each getter finds a start marker and an end marker, mostly through PatternFinder
 * (case-insensitive, with markers treated as regular expressions), and cuts out the text between
 * them. Closing markers are found by their end offset, so getters subtract the closing tag's
 * length to land on its first character. Some getters catch failures and return an empty string or
 * "notfound", while others let substring or Integer.valueOf exceptions escape. The clue readers
 * combine getAttribute, getTagTail and getSpanText on each clue fragment.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PuzzleXmlParser {
  /**
   * This is the source text for every getter that reads the instance. Nothing in this class
   * rewrites it after construction, so the getters can be called in any order.
   */
  public String xml;
  /**
   * Only getTagContent and getXwordTagContent read this flag, and only to print the exceptions
   * they otherwise swallow.
   */
  boolean debug = false;

  public PuzzleXmlParser (String s) {
    xml = s;
  }

  /**
   * Collects, in document order, the value of every id attribute that is preceded by a space; the
   * space keeps puzzle_link_id out. For example, ` id="7" x id="9"` gives [7, 9]. An id marker
   * with no closing quote ends the scan, and no match gives an empty list.
   */
  public ArrayList getIds() {
    String pattern1 = " id=\"";
    String pattern2 = "\"";
    ArrayList ids = new ArrayList();

    int start = 0, end = 0, i = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    while (i != -1) {
      // find(end) resets the matcher and searches from just past the previous closing quote, so no
      // value is read twice.
      boolean found = m1.find(end);
      if (found) {
        start = m1.end();
        if (m2.find(start)) {
          end = m2.start();
          String substring = xml.substring(start, end);
          ids.add(substring);
          end = m2.end();
        } else {
          i = -1;
        }
      } else {
        i = -1;
      }
    }
    return ids;
  }

  /**
   * Same scan as getIds, applied to puzzle_link_id attributes; repeated values are all kept.
   */
  public ArrayList getPuzzleLinkIds() {
    String pattern1 = "puzzle_link_id=\"";
    String pattern2 = "\"";
    ArrayList ids = new ArrayList();

    int start = 0, end = 0, i = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    while (i != -1) {
      boolean found = m1.find(end);
      if (found) {
        start = m1.end();
        if (m2.find(start)) {
          end = m2.start();
          String substring = xml.substring(start, end);
          ids.add(substring);
          end = m2.end();
        } else {
          i = -1;
        }
      } else {
        i = -1;
      }
    }
    return ids;
  }

  /**
   * The opening marker stops at the space, so each entry keeps the tag's attributes and its '>'.
   * For example, `<xword:url a="b">u</xword:url>` yields `a="b">u`.
   */
  public ArrayList getUrls() {
    String pattern1 = "<xword:url ";
    String pattern2 = "</xword:url>";
    ArrayList urls = new ArrayList();

    int start = 0, end = 0, i = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    while (i != -1) {
      boolean found = m1.find(end);
      if (found) {
        start = m1.end();
        if (m2.find(start)) {
          end = m2.start();
          String substring = xml.substring(start, end);
          urls.add(substring);
          end = m2.end();
        } else {
          i = -1;
        }
      } else {
        i = -1;
      }
    }
    return urls;
  }

  /**
   * Returns everything after the first quote followed by '>', or "notfound". On text shaped like a
   * getUrls entry, `a="b">u` gives `u`.
   */
  public String getText() {
    String pattern = "\">";
    String substring = "notfound";

    int end = 0;
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(xml);

    boolean found = m.find();

    if (found) {
      end = m.end();
      substring = xml.substring(end);
    }

    return substring;
  }

  /**
   * Reads the first style attribute, returning "notfound" when the attribute or its closing quote
   * is missing. The next four getters follow the same first-match rule.
   */
  public String getStyle() {
    String pattern1 = "style=\"";
    String pattern2 = "\"";
    String substring = "notfound";

    int start = 0, end = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    boolean found = m1.find();

    if (found) {
      start = m1.end();
      if (m2.find(start)) {
        end = m2.start();
        substring = xml.substring(start, end);
      }
    }

    return substring;
  }

  public String getFavicon() {
    String pattern1 = "favicon=\"";
    String pattern2 = "\"";
    String substring = "notfound";

    int start = 0, end = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    boolean found = m1.find();

    if (found) {
      start = m1.end();
      if (m2.find(start)) {
        end = m2.start();
        substring = xml.substring(start, end);
      }
    }

    return substring;
  }

  public String getAuthSignupUrl() {
    String pattern1 = "auth_signup_url=\"";
    String pattern2 = "\"";
    String substring = "notfound";

    int start = 0, end = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    boolean found = m1.find();

    if (found) {
      start = m1.end();
      if (m2.find(start)) {
        end = m2.start();
        substring = xml.substring(start, end);
      }
    }

    return substring;
  }

  public String getFrequency() {
    String pattern1 = "frequency=\"";
    String pattern2 = "\"";
    String substring = "notfound";

    int start = 0, end = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    boolean found = m1.find();

    if (found) {
      start = m1.end();
      if (m2.find(start)) {
        end = m2.start();
        substring = xml.substring(start, end);
      }
    }

    return substring;
  }

  /**
   * Only the text auth=" is searched, so the first attribute whose name ends in auth supplies the
   * value.
   */
  public String getAuth() {
    String pattern1 = "auth=\"";
    String pattern2 = "\"";
    String substring = "notfound";

    int start = 0, end = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    boolean found = m1.find();

    if (found) {
      start = m1.end();
      if (m2.find(start)) {
        end = m2.start();
        substring = xml.substring(start, end);
      }
    }

    return substring;
  }

  public String getPid() {
    String pattern1 = "pid=\"";
    String pattern2 = "\"";
    String substring = "notfound";

    int start = 0, end = 0;
    Pattern p1 = Pattern.compile(pattern1);
    Pattern p2 = Pattern.compile(pattern2);
    Matcher m1 = p1.matcher(xml);
    Matcher m2 = p2.matcher(xml);

    boolean found = m1.find();

    if (found) {
      start = m1.end();
      if (m2.find(start)) {
        end = m2.start();
        substring = xml.substring(start, end);
      }
    }

    return substring;
  }

  /**
   * Splits xml on pipes, but when more than five characters follow a pipe and its next seven hold
   * fewer than two commas, that pipe stays inside the field. For x|hello|1,2,3,4 the first pipe is
   * followed by hello|1, which has no commas, so the result is [x|hello, 1,2,3,4]. The text after
   * the last consumed pipe is always appended, so input with no pipe gives a one-element list,
   * even when it is empty.
   */
  public ArrayList splitFields() {
    ArrayList fields = new ArrayList();

    String pattern = "\\|";

    int start = 0, end = 0, i = 0;
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(xml);

    while (i != -1) {
      boolean found = m.find(end);
      // A pipe not followed by a comma-separated value is part of the field; skip to the next one
      if (found && (xml.length() - m.end()) > 5 && !hasMultipleCommas(xml.substring(m.end(), Math.min(xml.length(), m.end() + 7)))){
        // Only one pipe is skipped per pass, and the pipe after it is taken without the comma
        // test. If no pipe follows, the loop ends and all of that text joins the final field.
        found = m.find(m.end());
      }
      if (found) {
        start = m.end();
        // start - 1 drops the pipe itself, and end is the first character after the previous
        // consumed pipe.
        String substring = xml.substring(end, start - 1);
        fields.add(substring);
        i = start;
      } else {
        i = -1;
      }

      end = i;
    }

    // start is the end of the last consumed pipe, or 0 when no pipe was found.
    String substring = xml.substring(start, xml.length());
    fields.add(substring);
    return fields;
  }

  /**
   * Returns true when the text holds two or more commas; callers pass a window of at most seven
   * characters.
   */
  private boolean hasMultipleCommas(String substring) {
    int count = 0;
    char[] comparisonString = substring.toCharArray();
    for (char c : comparisonString) {
      if (c == 44) {
        count++;
      }
    }
    
    if(count > 1) {
      return true;
    } else {
      return false;
    }    
  }

  /**
   * Returns only fields that end in a pipe: a|b|c and a|b| both give [a, b]. Input with no pipe
   * gives [xml], except empty input, which gives an empty list.
   */
  public ArrayList splitPipes() {
    ArrayList fields = new ArrayList();

    String pattern = "\\|";

    int start = 0, end = 0, i = 0;
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(xml);

    while (i != -1) {
      boolean found = m.find(end);
      if (found) {
        start = m.end();
        // Adjacent pipes produce empty fields; for example, a||b yields [a, ""].
        String substring = xml.substring(end, start - 1);
        fields.add(substring);
        i = start;
      } else {
        if (fields.size() == 0 && xml.length() > 0) {
          fields.add(xml);
        }
        i = -1;
      }

      end = i;
    }

    return fields;
  }

  /**
   * start lands after the first solution> match; because matching ignores case and prefixes, the
   * prefixed opening tag qualifies. 17 is the length of the closing tag. There is no try block, so
   * a missing tag makes substring throw.
   */
  public String getSolution() {
    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("solution>");
    end = pf.findEnd("</xword:solution>");

    String substring = xml.substring(start, end - 17);

    return substring;
  }

  /**
   * tagName is used as a regular expression. If either tag is missing, the cut throws and an empty
   * string is returned.
   */
  public String getTagContent(String tagName) {
    String openingTag = tagName + ">";
    String closingTag = "</" + tagName + ">";
    String substring = "";

    try {
      int start = 0, end = 0;
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd(openingTag);
      end = pf.findEnd(closingTag);

      // For tagName b and <b>hi</b>, start is 3 and end is 9, and 9 minus the 4-character closing
      // tag is 5, which gives hi.
      substring = xml.substring(start, end - closingTag.length());
    } catch (Exception e) {
      if (debug) e.printStackTrace();
    }

    return substring;
  }

  /**
   * 9 counts the eight characters of </xword: plus the final '>', so the cut stops right before
   * the prefixed closing tag.
   */
  public String getXwordTagContent(String tagName) {
    String openingTag = tagName + ">";
    String closingTag = "</xword:" + tagName + ">";
    String substring = "";

    try {
      int start = 0, end = 0;
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd(openingTag);
      end = pf.findEnd(closingTag);
      
      substring = xml.substring(start, end - tagName.length() - 9);
    } catch (Exception e) {
      if (debug) e.printStackTrace();
    }

    return substring;
  }

  /**
   * Same cut as getTagContent, with the closing length written as tagName plus 3 for '</' and '>'.
   * Failures are always swallowed rather than printed under debug.
   */
  public String getElementText(String tagName) {
    String openingTag = tagName + ">";
    String closingTag = "</" + tagName + ">";
    String substring = "";

    try {
      int start = 0, end = 0;
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd(openingTag);
      end = pf.findEnd(closingTag);

      substring = xml.substring(start, end - tagName.length() - 3);
    } catch (Exception e) {

    }

    return substring;
  }

  /**
   * Ignores xml and returns tail after its first match of searchText. For example, searchText >
   * and tail <clue number="5">Cat give Cat; no match gives an empty string.
   */
  public String getTagTail(String searchText, String tail) {
    String substring = "";
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(tail);
      end = pf.findEnd(searchText);

      substring = tail.substring(end, pf.getText().length());
    } catch (Exception e) {

    }

    return substring;
  }

  /**
   * 6 is the length of </span. Missing markers throw, but getAcrossClues only calls this when
   * </span> is present, which also guarantees that span> is present.
   */
  public String getSpanText(String span) {
    String searchText = "span>";

    PatternFinder pf = new PatternFinder(span);
    int start = pf.findEnd(searchText);
    int end = pf.findEnd("</span");
    String substring = span.substring(start, end - 6);

    return substring;
  }

  /**
   * Returns the text between <s and the next case-sensitive '>', which is the tag's attributes.
   * For s grid and <grid w="3">, start is 5 and end is 12, giving ` w="3"`. A missing tag throws.
   */
  public String getOpeningTag(String s) {
    String str = "<" + s;

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd(str);
    end = pf.findEndFrom(">", start);

    return xml.substring(start, end - 1);
  }

  /**
   * Cuts the grid body, which starts after the first '<cell ', into one piece per closing cell
   * tag. Only the first piece lacks its '<cell ' opener, because later pieces start right after
   * the previous closing tag. Text after the last closing cell tag is not returned.
   */
  public ArrayList getCells() {
    String cell = "<cell ", closing = "</cell>";
    ArrayList cells = new ArrayList();

    int start = 0, end = 0, i = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd(cell);
    end = pf.findEnd("</grid>");

    String substring = xml.substring(start, end - 6);

    while (i != -1) {
      // Each pass builds a fresh finder over the shrinking remainder, so i is an offset into that
      // remainder.
      i = new PatternFinder(substring).findEnd(closing);

      if (i != -1) {
        cells.add(substring.substring(0, i - 1));
        substring = substring.substring(i);
      } else {
        i = -1;
      }
    }
    return cells;
  }

  /**
   * Maps each Across clue number to its text. Each clue is cut from its <clue opener to just
   * before </clue>, its number is read with getAttribute, and its text is taken after the first
   * '>' or from inside the span when there is one. A later clue with the same number replaces the
   * earlier one, and a missing or non-numeric number throws NumberFormatException.
   */
  public HashMap getAcrossClues() {
    String acrossTag = "<b>Across</b>";
    String clue = "<clue", closing = "</clue>";
    String decodedXml = CrosswordPuzzle.echo(xml);
    HashMap clues = new HashMap();

    int start = 0, end = 0, num = 0, i = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd(acrossTag);
    // findEndFrom is case-sensitive, unlike the header search. If the header is missing, start is
    // -1 and this call throws.
    end = pf.findEndFrom("</clues>", start);

    // Positions are found in the raw XML but cut from the decoded text
    String substring = decodedXml.substring(start, end - 8);

    while (i != -1) {
      pf = new PatternFinder(substring);
      i = pf.findEnd(closing);
      start = pf.findEnd(clue);

      if (i != -1) {
        // findEnd gave the end of <clue, so subtracting its 5 characters moves back to the '<',
        // and i - 7 drops </clue>. For example, <clue number="5">Cat</clue> becomes <clue
        // number="5">Cat, with key 5 and value Cat.
        start = start - 5;
        String clueXml = substring.substring(start, i - 7);
        if (!clueXml.contains("</span>")) {
          num = Integer.valueOf(getAttribute("number", clueXml));
          clues.put(num, getTagTail(">", clueXml));
          substring = substring.substring(i);
        } else {
          num = Integer.valueOf(getAttribute("number", clueXml));
          clues.put(num, getSpanText(clueXml));
          substring = substring.substring(i);
        }
      } else {
        i = -1;
      }
    }
    return clues;
  }

  /**
   * Same walk as getAcrossClues, starting at the Down header, but the section is cut from xml
   * itself rather than from the echoed copy.
   */
  public HashMap getDownClues() {
    String downTag = "<b>Down</b>";
    String clue = "<clue", closing = "</clue>";
    HashMap clues = new HashMap();

    int start = 0, end = 0, num = 0, i = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd(downTag);
    end = pf.findEndFrom("</clues>", start);

    String substring = xml.substring(start, end - 8);

    while (i != -1) {
      pf = new PatternFinder(substring);
      i = pf.findEnd(closing);
      start = pf.findEnd(clue);

      if (i != -1) {
        start = start - 5;
        String clueXml = substring.substring(start, i - 7);
        if (!clueXml.contains("</span>")) {
          num = Integer.valueOf(getAttribute("number", clueXml));
          clues.put(num, getTagTail(">", clueXml));
          substring = substring.substring(i);
        } else {
          num = Integer.valueOf(getAttribute("number", clueXml));
          clues.put(num, getSpanText(clueXml));
          substring = substring.substring(i);
        }
      } else {
        i = -1;
      }
    }
    return clues;
  }

  /**
   * Returns the value of the first att="..." in s; for example, number and <clue number="12"> give
   * 12. A missing attribute or closing quote yields an empty string.
   */
  public String getAttribute(String att, String s) {
    String substring = "";
    String pattern = att + "=\"";

    int start = 0, end = 0;

    try {
      PatternFinder pf = new PatternFinder(s);
      start = pf.findEnd(pattern);
      end = pf.findEndFrom("\"", start);

      substring = s.substring(start, end - 1);
    } catch (Exception e) {
    }

    return substring;
  }

  /**
   * 8 is the length of </error>; a missing tag gives an empty string.
   */
  public String getError() {
    String error = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("error>");
      end = pf.findEnd("</error>");

      error = xml.substring(start, end - 8);
    } catch (Exception e) {
    }

    return error;
  }

  /**
   * 9 is the length of </result>; a missing tag gives an empty string.
   */
  public String getResult() {
    String result = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("result>");
      end = pf.findEnd("</result>");

      result = xml.substring(start, end - 9);
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * Searching message> without the '<' also accepts a prefixed opening tag, unlike getMessage. 10
   * is the length of </message>.
   */
  public String getMessageValue() {
    String message = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("message>");
      end = pf.findEnd("</message>");

      message = xml.substring(start, end - 10);
    } catch (Exception e) {
    }

    return message;
  }

  public String getMessage() {
    String message = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<message>");
      end = pf.findEnd("</message>");

      message = xml.substring(start, end - 10);
    } catch (Exception e) {
    }

    return message;
  }

  /**
   * Prefers the prefixed closing tag and falls back to the plain one. addToEnd is the length of
   * whichever closing tag was found (20 or 14), and the opening marker leaderboard> matches either
   * form.
   */
  public String getLeaderboard() {
    String leaderboard = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("leaderboard>");
      end = pf.findEnd("</xword:leaderboard>");
      int addToEnd = 20;
      if (end == -1) {
        end = pf.findEnd("</leaderboard>");
        addToEnd = 14;
      }

      leaderboard = xml.substring(start, end - addToEnd);
    } catch (Exception e) {
    }

    return leaderboard;
  }

  /**
   * 17 is the length of the prefixed closing filledin tag. There is no try block, so a missing tag
   * throws.
   */
  public String getFilledIn() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("filledin>");
    end = pf.findEnd("</xword:filledin>");

    String substring = xml.substring(start, end - 17);

    return substring;
  }

  /**
   * This getter and the five after it cut between a prefixed opening and closing tag, subtracting
   * the closing tag's length (15 here). They return an empty string when either tag is missing.
   */
  public String getAuthor() {
    String author = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:author>");
      end = pf.findEnd("</xword:author>");

      author = xml.substring(start, end - 15);
    } catch (Exception e) {
    }

    return author;
  }

  public String getType() {
    String type = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:type>");
      end = pf.findEnd("</xword:type>");

      type = xml.substring(start, end - 13);
    } catch (Exception e) {
    }

    return type;
  }

  public String getName() {
    String name = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:name>");
      end = pf.findEnd("</xword:name>");

      name = xml.substring(start, end - 13);
    } catch (Exception e) {
    }

    return name;
  }

  public String getCircles() {
    String circles = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:circles>");
      end = pf.findEnd("</xword:circles>");

      circles = xml.substring(start, end - 16);
    } catch (Exception e) {
    }

    return circles;
  }

  public String getCopyright() {
    String copyright = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:copyright>");
      end = pf.findEnd("</xword:copyright>");

      copyright = xml.substring(start, end - 18);
    } catch (Exception e) {
    }

    return copyright;
  }

  public String getNotes() {
    String notes = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:notes>");
      end = pf.findEnd("</xword:notes>");

      notes = xml.substring(start, end - 14);
    } catch (Exception e) {
    }

    return notes;
  }

  public String getCreatedAt() {
    String created_at = "";

    int start = 0;
    int end = 0;

    try {
      PatternFinder pf = new PatternFinder(xml);
      start = pf.findEnd("<xword:created_at>");
      end = pf.findEnd("</xword:created_at>");

      created_at = xml.substring(start, end - 19);
    } catch (Exception e) {
    }

    return created_at;
  }

  /**
   * The prefixed id element is parsed as an int. There is no try block, so a missing tag throws
   * from substring and non-digit content throws NumberFormatException.
   */
  public int getId() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("<xword:id>");
    end = pf.findEnd("</xword:id>");

    String substring = xml.substring(start, end - 11);

    return Integer.valueOf(substring);
  }

  /**
   * 20 is the length of the closing size-across tag. Like getSizeDown, this throws on a missing
   * tag or non-numeric content.
   */
  public int getSizeAcross() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("<xword:size-across>");
    end = pf.findEnd("</xword:size-across>");

    String substring = xml.substring(start, end - 20);

    return Integer.valueOf(substring);
  }

  public int getSizeDown() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("<xword:size-down>");
    end = pf.findEnd("</xword:size-down>");

    String substring = xml.substring(start, end - 18);

    return Integer.valueOf(substring);
  }

  /**
   * Returns the raw clues_across block, including any markup inside it. 21 is the closing tag's
   * length, and a missing tag throws; getCluesDown works the same way with 19.
   */
  public String getCluesAcross() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("<xword:clues_across>");
    end = pf.findEnd("</xword:clues_across>");

    String substring = xml.substring(start, end - 21);

    return substring;
  }

  public String getCluesDown() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("<xword:clues_down>");
    end = pf.findEnd("</xword:clues_down>");

    String substring = xml.substring(start, end - 19);

    return substring;
  }

  /**
   * 19 is the length of the closing multichars tag; a missing tag throws.
   */
  public String getMultiChars() {

    int start = 0, end = 0;
    PatternFinder pf = new PatternFinder(xml);
    start = pf.findEnd("<xword:multichars>");
    end = pf.findEnd("</xword:multichars>");

    String substring = xml.substring(start, end - 19);

    return substring;
  }
}
