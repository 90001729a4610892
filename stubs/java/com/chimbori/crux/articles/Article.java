// Stand-in for Crux's Article: holds the element with the page's main content.
package com.chimbori.crux.articles;

import org.jsoup.nodes.Element;

public class Article {
    Element document;

    public Element getDocument() {
        return document;
    }
}
