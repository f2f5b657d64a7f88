/*
 * Plain holder for a video's author, name, id and thumbnail.
 */
package com.rallevik.screencastfortv.Model;

public class VideoModel {
    public String videoAuthor;
    public String videoName;
    public String videoId;
    public String videoThumb;
}
