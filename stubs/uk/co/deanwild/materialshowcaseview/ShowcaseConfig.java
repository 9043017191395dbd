/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which the package registry
 * does not serve: settings shared by the hints of a MaterialShowcaseSequence (the delay before each).
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delayMillis) {
        delay = delayMillis;
    }

    long getDelay() {
        return delay;
    }
}
