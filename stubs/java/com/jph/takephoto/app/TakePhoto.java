/* Stand-in for the TakePhoto library (com.jph.takephoto.app.TakePhoto): picking images from the
 * gallery or the camera; results reach the TakeResultListener. Implemented by TakePhotoImpl. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Takes a picture with the camera app into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picks up to limit images from the gallery. */
    void onPickMultiple(int limit);

    void onPickFromGallery();

    /** The host forwards every activity result here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The host passes its onCreate bundle here, so state kept by onSaveInstanceState comes back. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
