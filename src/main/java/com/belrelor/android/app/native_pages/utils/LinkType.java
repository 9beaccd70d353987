/*
 * Link kinds; CustomURLSpan uses their ordinals as span type ids.
 */
package com.belrelor.android.app.native_pages.utils;

public enum LinkType {
  EXTERNAL,
  INTER_PAGE,
  INTRA_PAGE,
  DEFINITION
}
