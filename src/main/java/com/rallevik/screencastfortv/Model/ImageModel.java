/*
 * Plain holder for an image's URL, thumbnail URL and name.
 */
package com.rallevik.screencastfortv.Model;

public class ImageModel {
    public String imageURL;
    public String thumbURL;
    public String imageName;
}
