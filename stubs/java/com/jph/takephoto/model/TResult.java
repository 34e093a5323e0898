/* Stand-in for the TakePhoto library (com.jph.takephoto.model.TResult): the images of one pick. */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private final ArrayList<TImage> mImages;

    public TResult(ArrayList<TImage> images) {
        mImages = images;
    }

    public ArrayList<TImage> getImages() {
        return mImages;
    }

    /** The first image. */
    public TImage getImage() {
        return mImages.isEmpty() ? null : mImages.get(0);
    }
}
