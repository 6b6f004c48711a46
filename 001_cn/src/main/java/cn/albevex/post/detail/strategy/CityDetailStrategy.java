package cn.albevex.post.detail.strategy;

import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;

/** Detail strategy of a same-city thread (the entry keeps its city site); loads like the circle thread. */
public class CityDetailStrategy extends MmqDetailStrategy {

    public CityDetailStrategy(DetailActivity activity, DetailEntry entry) {
        super(activity, entry);
    }
}
