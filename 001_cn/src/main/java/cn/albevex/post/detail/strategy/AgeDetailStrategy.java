package cn.albevex.post.detail.strategy;

import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;

/** Detail strategy of a same-age (tlq) thread: loads like the circle thread. */
public class AgeDetailStrategy extends MmqDetailStrategy {

    public AgeDetailStrategy(DetailActivity activity, DetailEntry entry) {
        super(activity, entry);
    }
}
