// Stand-in for the maker's imgsdklibrary (not served by any registry): one picked or taken picture.
package com.brabevel.imgsdklibrary.data;

public class ImageBean {

    private String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
