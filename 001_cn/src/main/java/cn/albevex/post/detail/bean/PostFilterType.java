package cn.albevex.post.detail.bean;

/**
 * Reordering constants changes their ordinal values.
 */
public enum PostFilterType {
  ALL, // 全部
  OWNER, // 楼主
  NEWEST, // 最新
  postFilterType,
  /**
   * 筛选图片
   */
  ONLY_PIC,
}
