// Stand-in for the maker's media library (not to be had): what to pick, and the request code the
// result carries back.
package com.quexin.pickmedialib;

public class PickMediaParams {
    String mimeType = "*/*";
    int requestCode;

    public PickMediaParams image() {
        mimeType = "image/*";
        return this;
    }

    public PickMediaParams requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
