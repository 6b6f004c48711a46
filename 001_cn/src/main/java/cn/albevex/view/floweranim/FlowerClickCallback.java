package cn.albevex.view.floweranim;

/**
 * Told when the user taps a SentFlowerView (favourite or like). Implementers override the one
 * they listen to; both carry the state the flower shows after the tap.
 */
public interface FlowerClickCallback {
    default void onFlowerClick(boolean selected) {
    }

    default void onFlowerSent(boolean selected) {
    }
}
