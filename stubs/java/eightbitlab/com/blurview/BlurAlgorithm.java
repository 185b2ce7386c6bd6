// Stand-in for BlurView's BlurAlgorithm (BlurView is not served by any registry).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
