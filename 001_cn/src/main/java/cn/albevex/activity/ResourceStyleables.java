package cn.albevex.activity;

/**
 * Styleable arrays that views read from here instead of from R. CircleProgressBar is read by
 * CircleProgressBar and HttpImageView by index: 0 text colour, 1 track colour, 2 arc colour.
 */
public final class ResourceStyleables {
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;

    private ResourceStyleables() {
    }
}
