// Stand-in for org.sufficientlysecure:html-textview (not served here): a TextView that shows the
// HTML given to setHtml through android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
  public HtmlTextView(Context context) {
    super(context);
  }

  public HtmlTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Unlike the library, adds no list tag handler or clickable links.
   */
  public void setHtml(String html, Html.ImageGetter imageGetter) {
    setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
  }
}
