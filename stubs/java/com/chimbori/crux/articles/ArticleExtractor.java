// Stand-in for Crux's ArticleExtractor: picks the main text of a page with a simple jsoup heuristic
// (the element whose <p> children hold the most text, after dropping scripts and page chrome).
package com.chimbori.crux.articles;

import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ArticleExtractor {
    private final Document page;
    private final Article article = new Article();

    public ArticleExtractor(HttpUrl url, String html) {
        page = Jsoup.parse(html, url.toString());
    }

    public ArticleExtractor extractContent() {
        page.select("script, style, noscript, nav, aside, footer, header, form").remove();
        Map<Element, Integer> textByParent = new IdentityHashMap<>();
        Element best = page.body();
        int bestLength = 0;
        for (Element p : page.select("p")) {
            Element parent = p.parent();
            if (parent == null) continue;
            int length = textByParent.getOrDefault(parent, 0) + p.text().length();
            textByParent.put(parent, length);
            if (length > bestLength) {
                bestLength = length;
                best = parent;
            }
        }
        article.document = best;
        return this;
    }

    public Article getArticle() {
        return article;
    }
}
