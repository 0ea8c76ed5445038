/*
 * One row of a multi-type list. getItemType gives the list adapter the row type, and the row may
 * carry a feed video and lists of hot and guessed videos. Most setters return this so calls can be
 * chained.
 */
package app.video.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrobex.news.propaganda.bean.VideoFeedBean2;
import com.ralrobex.news.propaganda.bean.VideoGuessBean;
import com.ralrobex.news.propaganda.bean.VideoHotsBean2;

import java.util.ArrayList;
import java.util.List;

public class VideoItemEntity implements MultiItemEntity {
  /**
   * Stays 0 until setItemType is called; getType returns the same value.
   */
  private int itemType;

  /**
   * Both lists start out empty rather than null, so the getters return null only if a setter was
   * given null.
   */
  private List<VideoHotsBean2> hotVideos = new ArrayList<>();
  private List<VideoGuessBean> guessVideos = new ArrayList<>();

  private VideoFeedBean2 feedVideo;

  public VideoItemEntity() {
  }

  public VideoItemEntity(VideoFeedBean2 videoFeedBean2) {
    this.feedVideo = videoFeedBean2;
  }

  /**
   * Returns this for chaining, for example create().setItemType(t).setGuessVideos(list).
   */
  public VideoItemEntity setItemType(int itemType) {
    this.itemType = itemType;
    return this;
  }

  @Override public int getItemType() {
    return itemType;
  }

  public List<VideoHotsBean2> getHotVideos() {
    return hotVideos;
  }

  /**
   * Unlike the other setters this one returns void, so it cannot be chained.
   */
  public void setHotVideos(List<VideoHotsBean2> hotVideos) {
    // Keeps the caller's list itself, so later changes to that list show up here.
    this.hotVideos = hotVideos;
  }

  public VideoFeedBean2 getFeedVideo() {
    return feedVideo;
  }

  public VideoItemEntity setFeedVideo(VideoFeedBean2 feedVideo) {
    this.feedVideo = feedVideo;
    return this;
  }

  public List<VideoGuessBean> getGuessVideos() {
    return guessVideos;
  }

  public VideoItemEntity setGuessVideos(List<VideoGuessBean> guessVideos) {
    this.guessVideos = guessVideos;
    return this;
  }

  public int getType() {
    return itemType;
  }

  public static VideoItemEntity create() {
    return new VideoItemEntity();
  }

}
