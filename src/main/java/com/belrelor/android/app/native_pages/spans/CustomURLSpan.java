/*
 * Carries a LinkAttributes value alongside a link's URL, so that click handling and styling can
 * depend on the link's type. A click goes to a registered LinkClickListener with the URL and the
 * attributes, or to URLSpan's own handling when no listener is set. Drawing underlines every link
 * type except DEFINITION.
 */
package com.belrelor.android.app.native_pages.spans;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrelor.android.app.native_pages.utils.LinkType;

import unnamed.LinkAttributes;

/**
 * Custom URLSpan that adds the ability to pass more information about a URLSpan from a parser to
 * a parsed result.
 */

public class CustomURLSpan extends URLSpan {

  private final LinkAttributes linkInfo;
  private LinkClickListener clickListener;

  public CustomURLSpan(String url, LinkAttributes linkInfo) {
    super(url);
    this.linkInfo = linkInfo;
  }

  public void setClickListener(LinkClickListener linkClickListener) {
    this.clickListener = linkClickListener;
  }

  @Override
  public int getSpanTypeId() {
    // Returns the LinkType ordinal, so reordering the LinkType constants changes these ids.
    return linkInfo.getLinkType().ordinal();
  }

  @Override
  public void onClick(@NonNull View widget) {
    if (clickListener == null) {
      super.onClick(widget);
    } else {
      clickListener.onLinkClick(this.getURL(), linkInfo);
    }
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    super.updateDrawState(ds);
    ds.setUnderlineText(!(linkInfo.getLinkType() == LinkType.DEFINITION));
  }

  public interface LinkClickListener {
    void onLinkClick(String uri, LinkAttributes linkInfo);
  }
}
