// Stand-in for the maker's media library (not to be had): one media file, by its path. Also
// posted on EventBus to hand a picked file on.
package com.quexin.pickmedialib;

public class MediaPickEvent {
    private final String path;

    public MediaPickEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
