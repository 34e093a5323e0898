/* Stand-in for the TakePhoto library (com.jph.takephoto.model.TImage): one picked image, the uri it
 * came from and the local file the app uploads and shows. */
package com.jph.takephoto.model;

public class TImage {

    private final String mOriginalPath;
    private final String mCompressPath;

    public TImage(String originalPath, String compressPath) {
        mOriginalPath = originalPath;
        mCompressPath = compressPath;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    /** Path of the local copy in the app's cache. */
    public String getCompressPath() {
        return mCompressPath;
    }
}
