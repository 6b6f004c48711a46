/*
 * Starts a new decode thread for a ContentImageView after interrupting any earlier one, and
 * records it in loadThread so onDetachedFromWindow can interrupt it.
 */
package cn.albevex.post.view;

class ImageLoadStarter implements Runnable {
    final ContentImageView imageView;

    ImageLoadStarter(ContentImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (imageView.loadThread != null) {
            imageView.loadThread.interrupt();
        }
        imageView.loadThread = new Thread(imageView.loadRunnable);
        imageView.loadThread.start();
    }
}
