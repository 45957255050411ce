/*
 * One demo song with a cover, a name, a tag list and a url.
 */
package com.norlalix.aum.utils.request;

import java.util.List;

public final class DemoMusic {
    private String cover;
    private String name;
    private List<String> tags;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    /**
     * Declared as a raw List, so callers lose the String element type.
     */
    public List getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }
}
