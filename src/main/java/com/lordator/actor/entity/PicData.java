package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A picture: imgPath from the server, or pic for one picked locally (the uploaded fileUrl, or
 * "addPic" for the add-picture cell).
 */
public class PicData extends Data implements MultiItemEntity {

    private String imgPath;
    private String pic = "";

    @Override
    public int getItemType() {
        return 1;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
