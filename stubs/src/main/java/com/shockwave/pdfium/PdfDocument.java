/*
 * Stand-in for PdfiumAndroid's PdfDocument (not served): an opened document's bytes and password,
 * and the Link type that link taps carry.
 */
package com.shockwave.pdfium;

public class PdfDocument {
    final byte[] data;
    final String password;

    PdfDocument(byte[] data, String password) {
        this.data = data;
        this.password = password;
    }

    /** A link on a page: a web address, or the index of a page of the same document. */
    public static class Link {
        private final String uri;
        private final Integer destPageIdx;

        public Link(String uri, Integer destPageIdx) {
            this.uri = uri;
            this.destPageIdx = destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }
    }
}
