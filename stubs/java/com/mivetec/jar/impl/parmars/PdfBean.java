// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.impl.parmars;

/** Result of the PDF to Word service: where the .docx can be downloaded. */
public class PdfBean {
    private final String url;

    public PdfBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
