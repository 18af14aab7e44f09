// Stand-in for BlurView 3.x (eightbitlab.com.blurview.BlurViewFacade), which no registry serves:
// the settings of a BlurView once it is set up.
package eightbitlab.com.blurview;

public interface BlurViewFacade {

    /** The blur radius in pixels of the full-size picture. */
    BlurViewFacade setBlurRadius(float radius);
}
