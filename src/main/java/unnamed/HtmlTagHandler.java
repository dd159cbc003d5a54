/*
 * Html calls handleTag for each opening and closing tag it leaves unhandled. An opening tag drops
 * a zero-width Start marker at the current end. A closing tag takes the last marker getSpans
 * returns, removes it and indents the text from it to the end.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import org.xml.sax.XMLReader;

/** Indents the text inside each tag that Html leaves to it, html and body aside. */
public class HtmlTagHandler implements Html.TagHandler {

  private static class Start {}

  private final int marginPx;

  public HtmlTagHandler(int marginPx) {
    this.marginPx = marginPx;
  }

  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    if (tag.equalsIgnoreCase("html") || tag.equalsIgnoreCase("body")) {
      return;
    }
    int len = output.length();
    if (opening) {
      // MARK_MARK keeps the marker before text appended later, so it still marks where the tag
      // began.
      output.setSpan(new Start(), len, len, Spanned.SPAN_MARK_MARK);
      return;
    }
    Start[] starts = output.getSpans(0, len, Start.class);
    if (starts.length == 0) {
      return;
    }
    Start start = starts[starts.length - 1];
    int from = output.getSpanStart(start);
    output.removeSpan(start);
    // An empty element such as <x></x> leaves from equal to len and gets no span.
    if (from < len) {
      output.setSpan(new LeadingMarginSpan.Standard(marginPx), from, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }
}
